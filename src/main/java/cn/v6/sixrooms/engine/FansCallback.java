/*
 * Receives fan lists, either three lists at once or a single list, or else a numeric error id.
 */
package cn.v6.sixrooms.engine;

import cn.v6.sixrooms.bean.FansBean;

import java.util.List;

public interface FansCallback {
	public void fansLoadedAll(List<FansBean> tabs, List<FansBean> anchors, List<FansBean> nAnchors);
	public void fansLoaded(List<FansBean> fansse);
	public void error(int errorId);
}
