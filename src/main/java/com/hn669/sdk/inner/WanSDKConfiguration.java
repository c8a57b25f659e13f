/*
 * Immutable set of init options built through Builder: game ID, channel ID, thread pool size,
 * application context and flags that WanSDK reads. build fills a missing channel ID from the XML
 * config before copying the builder's fields into the final object. defaultCreate is build with
 * every default.
 */
package com.hn669.sdk.inner;

import android.content.Context;

import com.hn669.sdk.inner.utils.ToolsUtils;
import com.hn669.sdk.inner.utils.WL;
import com.hn669.sdk.inner.utils.XmlUtils;

/**
 * 初始化SDK的配置对象 <br>
 * <br>
 * 使用方法：<br>
 * WanSDKConfiguration configuration = WanSDKConfiguration.defaultCreate(context);<br>
 */
public final class WanSDKConfiguration {

    private static final String TAG = WanSDKConfiguration.class.getSimpleName();

    private final int channelId;
    private final String gameId;
    private final int threadPoolSize;

    private final Context context;

    /**
     * Package-private so WanSDK can read the flags directly; isShowQuickRegister is the fallback
     * for guest login.
     */
    final int activityCount;
    final boolean isForbidAutoControl;
    final boolean isShowQuickRegister;

    private WanSDKConfiguration(Builder builder) {
        this.channelId = builder.channelId;
        this.gameId = builder.gameId;
        this.threadPoolSize = builder.threadPoolSize;

        this.context = builder.context;

        this.activityCount = builder.activityCount;
        this.isForbidAutoControl = builder.isForbidAutoControl;
        this.isShowQuickRegister = builder.isShowQuickRegister;
    }

    /**
     * 创建默认的配置对象，所有默认配置请参见默认值
     * @param context   应用程序上下文
     * @return          默认配置对象实例
     */
    public static WanSDKConfiguration defaultCreate(Context context) {
        return new Builder(context).build();
    }

    public Context getApplicationContext() {
        return this.context;
    }

    public int getChannelId() {
        return channelId;
    }

    public String getGameId() {
        return gameId;
    }

    public int getThreadPoolSize() {
        return threadPoolSize;
    }

    /**
     * 配置对象的构建器
     */
    public static class Builder {

        /**
         * -1 means unset; build replaces any value of 0 or less with the channel from the XML
         * config.
         */
        private int channelId = -1;
        private String gameId = "0";
        private int threadPoolSize = 1;
        private boolean isForbidAutoControl;

        private Context context;

        private int activityCount = 1;
        private boolean isShowQuickRegister = false;
        private boolean isPutInChannel = false;

        public Builder(Context context) {
            // Keeps the application context rather than the one passed in, so an Activity is not
            // held. The argument must not be null.
            this.context = context.getApplicationContext();
        }

        /**
         * 填充那些缺失的配置
         */
        private void initEmptyFieldsWithDefaultValues() {

            // Only for a non-positive channel, for example the default -1. If the XML value is not
            // numeric, channelId stays -1.
            if (channelId <= 0) {
                if (!XmlUtils.isInitFinished()) {
                    XmlUtils.parseConfigValue(context);
                }
                String channelstr = XmlUtils.getSdkChannelId();
                if (ToolsUtils.isNumberType(channelstr)) {
                    this.channelId = Integer.parseInt(channelstr);
                }
                WL.d(TAG, "channelId is " + channelId);
            }
        }

        /**
         * 创建配置对象，未设置的渠道号从配置文件中读取
         * @return      配置对象
         */
        public WanSDKConfiguration build() {
            initEmptyFieldsWithDefaultValues();
            return new WanSDKConfiguration(this);
        }

        public Builder setActivityCount(int activityCount){
            this.activityCount = activityCount;
            return this;
        }

        /**
         * 设置控制浮窗是否自动显示
         * @param opened	是否开启, true 开启  false 不开启
         * @return  建造者
         */
        public Builder setAutoControlWindowEnabled(boolean opened){
            // The stored flag is inverted: passing true gives isForbidAutoControl false.
            this.isForbidAutoControl = !opened;
            return this;
        }

        /**
         *   设置渠道号
         * @param channelId :渠道号
         * @return  建造者
         */
        public Builder setChannelId(int channelId) {
            this.channelId = channelId;
            return this;
        }

        /**
         *  设置游戏号
         * @param gameId:游戏号
         * @return    建造者
         */
        public Builder setGameId(String gameId) {
            this.gameId = gameId;
            return this;
        }

        public Builder setPutInChannel(boolean isPutInChannel) {
            this.isPutInChannel = isPutInChannel;
            return this;
        }

        /**
         * 是否显示游客登录
         * @return  建造者
         */
        public Builder setShowQuickRegisterEnabled(boolean isShowQuickRegister){
            this.isShowQuickRegister = isShowQuickRegister;
            return this;
        }

        public Builder setThreadPoolSize(int threadPoolSize) {
            this.threadPoolSize = threadPoolSize;
            return this;
        }
    }

}
