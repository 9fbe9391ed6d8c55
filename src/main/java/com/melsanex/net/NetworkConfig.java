package com.melsanex.net;

/**
 * 网络配置接口
 */
public interface NetworkConfig {

    /**
     * Distinct state codes from 0 to 6, not bit flags.
     */
    int STATE_IDLE = 0;
    int STATE_CONNECTING = 1;
    int STATE_CONNECTED = 2;
    int STATE_PAUSED = 3;
    int STATE_CLOSED = 4;
    int STATE_ERROR = 5;
    int STATE_TIMEOUT = 6;
    int FLAG_NONE = 0;
    int FLAG_ACTIVE = 1;

    /**
     * Ascending order: LOW 0, NORMAL 1, HIGH 2.
     */
    short PRIORITY_LOW = 0;
    short PRIORITY_NORMAL = 1;
    short PRIORITY_HIGH = 2;

    /**
     * Bit values are READ 1, WRITE 2, APPEND 3 (WRITE|READ), SYNC 4 and ASYNC 5 (SYNC|READ). So
     * mode & MODE_READ is nonzero for APPEND and ASYNC too.
     */
    int MODE_NONE = 0;
    int MODE_READ = 1;
    int MODE_WRITE = 1 << 1;
    int MODE_APPEND = 1 << 1 | 1;
    int MODE_SYNC = 1 << 2;
    int MODE_ASYNC = 1 << 2 | 1;

    public void setEventListener(ResultListener eventListener);

    /**
     * 设置状态监听器
     *
     * @param statusListener 状态监听器
     */
    public void setStatusListener(StatusListener statusListener);

    //	设置分块数据回调
    public void setChunkCallback(ChunkCallback callback);

    /**
     * 设置路由
     *
     * @param url 路由
     */
    public void setUrl(String url);

    /**
     * 设置优先级
     *
     * @param priority 优先级
     */
    public void setPriority(short priority);

    /**
     * 设置消息体
     *
     * @param body 消息体
     */
    public void setBody(byte[] body);

    /**
     * 测试是否准备好
     *
     * @return 是否准备好
     */
    public boolean isReady(boolean forceWap);

    /**
     * 设置重连次数
     *
     * @param retryCount 重连次数
     */
    public void setRetryCount(int retryCount);

    /**
     * 设置是否加密
     *
     * @param secure 是否加密
     */
    public void setSecure(boolean secure);

    /**
     * 添加标记
     *
     * @param flag 标记
     */
    public void setFlags(int flag);

    /**
     * 设置超时时间
     *
     * @param timeout 超时时间
     */
    public void setTimeout(int timeout);

    /**
     * 设置消息是否被压缩
     */
    public void setCompressed(boolean compressed);

    /**
     * 链接
     */
    public void connect();
}
