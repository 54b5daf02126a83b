/*
 * Builds the room's smiley lists from the image paths in the resource ByteCache that ImageLoader2
 * currently holds. getInstance reloads on every call, and reload scans and sorts again only when
 * that cache object has changed. Each matching path becomes a SmileyVo with its group, chat text
 * and file path, and faceNames collects every chat text for isFaceName. getGroups splits one group
 * into fixed-size pages that are padded with blank items.
 */
package cn.v6.sixrooms.utils;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import cn.v6.sixrooms.bean.SmileyVo;

/**
 * 房间表情: 图片在礼物资源包(ByteCache)里, 路径为 "smiley/组号/表情名.png", 组 0 为普通表情,
 * 1 为守护表情, 2 为 VIP 表情。表情在聊天里的文字是 "/表情名"。每组按名称排序后分页,
 * 普通表情每页 NORMAL_PAGE_SIZE 个(页尾另有删除键), 其他组每页 OTHER_PAGE_SIZE 个。
 * 最后一页用空项补满。资源包换了以后(ImageLoader2 的 cache 变了)重新读取。
 */
public class SmileyManager {
	public static final int GROUP_COUNT = 3;
	public static final int NORMAL_PAGE_SIZE = 20;
	public static final int OTHER_PAGE_SIZE = 10;
	private static final String PREFIX = "smiley/";
	private static final String SUFFIX = ".png";

	/**
	 * The single shared instance, created on the first getInstance call and then only refreshed.
	 */
	private static SmileyManager instance;

	/**
	 * The cache the current lists were built from; comparing it by identity tells reload whether
	 * to rebuild.
	 */
	private ByteCache loadedFrom;
	private final List<List<SmileyVo>> groups = new ArrayList<List<SmileyVo>>();
	private final Set<String> faceNames = new HashSet<String>();

	private SmileyManager() {
	}

	public static synchronized SmileyManager getInstance(Context context) {
		if (instance == null) {
			instance = new SmileyManager();
		}
		// Checking on every call picks up a resource pack that was swapped after the first load.
		instance.reload();
		return instance;
	}

	private synchronized void reload() {
		ByteCache cache = ImageLoader2.getInstance().cache;
		// Skips the rebuild only when the cache is the same object and all three groups were
		// built; a null cache also counts as unchanged after its first load.
		if (cache == loadedFrom && groups.size() == GROUP_COUNT) {
			return;
		}
		loadedFrom = cache;
		groups.clear();
		faceNames.clear();
		List<List<String>> names = new ArrayList<List<String>>();
		for (int i = 0; i < GROUP_COUNT; i++) {
			names.add(new ArrayList<String>());
		}
		// With no cache, every group stays empty, so getGroups returns no pages and isFaceName
		// returns false for any text.
		if (cache != null) {
			for (String path : cache.index.keySet()) {
				if (!path.startsWith(PREFIX) || !path.endsWith(SUFFIX)) {
					continue;
				}
				// For "smiley/1/abc.png", rest is "1/abc", slash is 1, the group is 1 and the name
				// is "abc".
				String rest = path.substring(PREFIX.length(), path.length() - SUFFIX.length());
				int slash = rest.indexOf('/');
				// This rejects a path with no folder, such as "smiley/abc.png", and an empty
				// folder name, such as "smiley//abc.png".
				if (slash <= 0) {
					continue;
				}
				try {
					int group = Integer.parseInt(rest.substring(0, slash));
					// Folders outside 0 to 2, such as "smiley/5/x.png", are ignored. A name may
					// still contain slashes: "smiley/0/a/b.png" gives the name "a/b".
					if (group >= 0 && group < GROUP_COUNT) {
						names.get(group).add(rest.substring(slash + 1));
					}
				} catch (NumberFormatException e) {
					// 不是表情组的目录
				}
			}
		}
		for (int group = 0; group < GROUP_COUNT; group++) {
			List<String> list = names.get(group);
			// Names are sorted as plain strings, so "10" sorts before "2".
			Collections.sort(list);
			List<SmileyVo> smileys = new ArrayList<SmileyVo>();
			for (String name : list) {
				SmileyVo vo = new SmileyVo();
				vo.setType(group);
				vo.setFaceName("/" + name);
				// The file name is rebuilt from the group and the name, so it equals the original
				// key; "abc" in group 1 gives "smiley/1/abc.png".
				vo.setFileName(PREFIX + group + "/" + name + SUFFIX);
				smileys.add(vo);
				faceNames.add("/" + name);
			}
			groups.add(smileys);
		}
	}

	public int getGroupCount() {
		return GROUP_COUNT;
	}

	/**
	 * 一组表情按页分好; 每页是新的可修改列表。
	 */
	public List<List<SmileyVo>> getGroups(int groupIndex) {
		// groupIndex must be between 0 and GROUP_COUNT - 1, or List.get throws
		// IndexOutOfBoundsException.
		List<SmileyVo> smileys = groups.get(groupIndex);
		int pageSize = groupIndex == 0 ? NORMAL_PAGE_SIZE : OTHER_PAGE_SIZE;
		List<List<SmileyVo>> pages = new ArrayList<List<SmileyVo>>();
		// With 45 normal smileys, pages start at 0, 20 and 40, and the last page holds 5 smileys
		// plus 15 blanks. An empty group gives an empty list of pages.
		for (int start = 0; start < smileys.size(); start += pageSize) {
			List<SmileyVo> page = new ArrayList<SmileyVo>(smileys.subList(start, Math.min(start + pageSize, smileys.size())));
			// 最后一页用空格子补满: 表情组的每个格子都要有一项, 空格子没有图片, 点了不输入文字
			while (page.size() < pageSize) {
				SmileyVo blank = new SmileyVo();
				blank.setType(groupIndex);
				blank.setFileName("");
				blank.setFaceName("");
				page.add(blank);
			}
			pages.add(page);
		}
		return pages;
	}

	/**
	 * text 是否正好是一个表情的文字("/表情名")。
	 */
	public boolean isFaceName(String text) {
		// The match is exact and includes the leading slash: "/abc" matches, "abc" does not, and
		// neither does "/abc " with a trailing space.
		return faceNames.contains(text);
	}
}
