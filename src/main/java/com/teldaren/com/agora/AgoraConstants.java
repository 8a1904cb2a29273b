package com.teldaren.com.agora;

/**
 * App-level role ids accepted by switchRole. The engine's own client role values are the reverse.
 */
public interface AgoraConstants {

    /**
     * 角色 观众
     */
    int ROLE_AUDIENCE = 1;
    /**
     * 角色 主播
     */
    int ROLE_BROADCASTER = 2;

}
