/*
 * Describes a role event for the channel, through setters that return this for chaining.
 * WeltaNiaApi.onUpRole copies the role's id, name, level, server id and server name into a
 * RoleInfo. It also uses roleEvent to choose between the create and level-up statuses.
 */
package com.weltania.android.bean;

/**
 * The game's role as the channel records it; its setters chain.
 */
public class WeltaNiaRole {

    /** What happened to the role. */
    public enum Event {
        /**
         * onUpRole maps create to RoleStatus.CREATE_ROLE, and any other value, null included, to
         * RoleStatus.LEVEL_UP.
         */
        create, levelUp
    }

    public enum Gender {
        male, female
    }

    private String roleId;
    private String roleName;
    /**
     * Kept as a String, as RoleInfo.setRoleLevel receives it.
     */
    private String roleLevel;
    private String serverId;
    private String serverName;
    private String balance;
    private String createTime;
    private String partyId;
    private String partyName;
    private String vipLevel;
    private String rolePower;
    private String reincarnation;
    private String profession;
    /**
     * Left null unless setRoleEvent is called, which onUpRole treats as a level-up.
     */
    private Event roleEvent;
    private Gender gender;

    public String getRoleId() {
        return roleId;
    }

    /**
     * Each setter returns this, so a role can be built in one chained expression.
     */
    public WeltaNiaRole setRoleId(String roleId) {
        this.roleId = roleId;
        return this;
    }

    public String getRoleName() {
        return roleName;
    }

    public WeltaNiaRole setRoleName(String roleName) {
        this.roleName = roleName;
        return this;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public WeltaNiaRole setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
        return this;
    }

    public String getServerId() {
        return serverId;
    }

    /**
     * Server id and name go into the RoleInfo that onUpRole uploads and then uses for the
     * push-message task.
     */
    public WeltaNiaRole setServerId(String serverId) {
        this.serverId = serverId;
        return this;
    }

    public String getServerName() {
        return serverName;
    }

    public WeltaNiaRole setServerName(String serverName) {
        this.serverName = serverName;
        return this;
    }

    public WeltaNiaRole setBalance(String balance) {
        this.balance = balance;
        return this;
    }

    public WeltaNiaRole setCreateTime(String createTime) {
        this.createTime = createTime;
        return this;
    }

    public WeltaNiaRole setPartyId(String partyId) {
        this.partyId = partyId;
        return this;
    }

    public WeltaNiaRole setPartyName(String partyName) {
        this.partyName = partyName;
        return this;
    }

    public WeltaNiaRole setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
        return this;
    }

    public WeltaNiaRole setRolePower(String rolePower) {
        this.rolePower = rolePower;
        return this;
    }

    public WeltaNiaRole setReincarnation(String reincarnation) {
        this.reincarnation = reincarnation;
        return this;
    }

    public WeltaNiaRole setProfession(String profession) {
        this.profession = profession;
        return this;
    }

    public Event getRoleEvent() {
        return roleEvent;
    }

    /**
     * Choose the event before passing the role to onUpRole, which reads it once when it builds the
     * status.
     */
    public WeltaNiaRole setRoleEvent(Event roleEvent) {
        this.roleEvent = roleEvent;
        return this;
    }

    public WeltaNiaRole setGender(Gender gender) {
        this.gender = gender;
        return this;
    }
}
