package com.teldaren.com.ui.call.called;

import butterknife.ButterKnife;

import com.teldaren.com.R;

public class ActivityCalled$$ViewBinder<T extends ActivityCalled> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.vfTips = finder.castView(finder.findRequiredView(source, R.id.vf_tips, "field 'vfTips'"), R.id.vf_tips, "field 'vfTips'");
        target.ivCallHead = finder.castView(finder.findRequiredView(source, R.id.iv_call_head, "field 'ivCallHead'"), R.id.iv_call_head, "field 'ivCallHead'");
        target.tvCallName = finder.castView(finder.findRequiredView(source, R.id.tv_call_name, "field 'tvCallName'"), R.id.tv_call_name, "field 'tvCallName'");
        target.ivCallBg = finder.castView(finder.findRequiredView(source, R.id.iv_call_bg, "field 'ivCallBg'"), R.id.iv_call_bg, "field 'ivCallBg'");
        target.ivCallHangUp = finder.castView(finder.findRequiredView(source, R.id.iv_call_refuse, "field 'ivCallHangUp'"), R.id.iv_call_refuse, "field 'ivCallHangUp'");
        target.ivCallAnswer = finder.castView(finder.findRequiredView(source, R.id.iv_call_receive, "field 'ivCallAnswer'"), R.id.iv_call_receive, "field 'ivCallAnswer'");
        target.ivCallVoice = finder.castView(finder.findRequiredView(source, R.id.iv_call_voice, "field 'ivCallVoice'"), R.id.iv_call_voice, "field 'ivCallVoice'");
    }

    @Override
    public void unbind(T target) {
        target.vfTips = null;
        target.ivCallHead = null;
        target.tvCallName = null;
        target.ivCallBg = null;
        target.ivCallHangUp = null;
        target.ivCallAnswer = null;
        target.ivCallVoice = null;
    }
}
