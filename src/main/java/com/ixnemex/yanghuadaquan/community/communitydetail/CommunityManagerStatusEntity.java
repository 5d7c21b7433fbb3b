package com.ixnemex.yanghuadaquan.community.communitydetail;

/**
 * Moderation state of a post as the manager menu shows it.
 */
public class CommunityManagerStatusEntity {

    private int status;
    private int ishot;
    private int digest;

    public int getStatus() {
        return status;
    }

    public int getIshot() {
        return ishot;
    }

    public int getDigest() {
        return digest;
    }
}
