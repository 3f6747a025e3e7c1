package com.tapdaq.unityplugin;

//游戏中对于oppo相应接口的处理结果回调接口
public interface OppoAdCallback {
    //广告处理成功，需要返回广告类型
    void onAdSuccess(int ad);
    //广告处理失败，需要返回广告类型和错误信息
    void onAdFailed(int adType,String msg);
    //视频广告即将开始播放
    void onVideoPlayStart();
    //视频播放完成
    void onVideoPlayComplete();
    //视频播放失败，需要返回失败原因
    void onVideoPlayError(String msg);
    //视频播放关闭，需要返回视频播放时长
    void onVideoPlayClose(long playTime);
    //视频广告点击
    void onAdClick(long value);
    //视频广告成功获取奖励
    void onReward();
    //信息流广告点击跳转落地页
    void onLandingPageOpen();
    //信息流广告落地页关闭
    void onLandingPageClose();
}
