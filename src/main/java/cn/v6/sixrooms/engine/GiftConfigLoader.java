/*
 * Loads gift definitions from two XML asset files and answers lookups by gift id. The first call
 * to loadWrapGifts parses the main config into an ordered list of groups, each holding its gifts.
 * It then parses the event config into an id-keyed map. Both results stay in fields, so later
 * calls return the cached list without reading the assets again. findGiftById triggers that load,
 * searches the groups first and falls back to the map, while loadAsync hands the loader to a
 * separate task object.
 */
package cn.v6.sixrooms.engine;

import android.content.Context;
import android.util.Xml;

import cn.v6.sixrooms.bean.GiftItemBean;
import cn.v6.sixrooms.bean.WrapGiftItem;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

/**
 * 礼物配置文件加载
 */
public class GiftConfigLoader {
	/**
	 * Event gifts keyed by id. The map is created only when the event file has a giftTypeStock
	 * element, and it is filled as a side effect of loadWrapGifts.
	 */
	private HashMap<String, GiftItemBean> giftsById;
	private Context context;
	/**
	 * Cached parse result. It stays null until loadWrapGifts first runs, and is then set even if
	 * parsing stopped early on an exception, so later calls do not reread the assets.
	 */
	private ArrayList<WrapGiftItem> wrapGifts;
	GiftListCallback listener;
	
	public GiftConfigLoader(Context context) {
		super();
		this.context = context;
	}

	/**
	 * Also stores a callback in the package-visible listener field; the one-argument constructor
	 * leaves that field null.
	 */
	public GiftConfigLoader(Context context,GiftListCallback cb) {
		super();
		this.context = context;
		this.listener=cb;
	}

	public void loadAsync(){
		// Creates a new GiftConfigTask bound to this loader and calls execute on it, so each call
		// starts a separate task.
		new GiftConfigTask(this).execute();
	}
	
	/**
	 * Returns the first gift whose id equals giftId, checking groups in file order and then the
	 * event map, or null when neither has it. Because the grouped list is searched first, an id
	 * present in both files resolves to the main-config bean. giftId must be non-null, since
	 * equals is called on it.
	 */
	public GiftItemBean findGiftById(String giftId) {
		ArrayList<WrapGiftItem> result = loadWrapGifts();
		for (WrapGiftItem wrapGiftItem : result) {
			ArrayList<GiftItemBean> giftItemBeans = wrapGiftItem
					.getGiftItemBeans();
			for (GiftItemBean giftItemBean : giftItemBeans) {
				if (giftId.equals(giftItemBean.getId())) {
					return giftItemBean;
				}
			}
		}
		// 之前都没有找到，则在giftsById中寻找giftId对应的GiftItemBean
		Iterator<Map.Entry<String, GiftItemBean>> iterator = giftsById.entrySet()
				.iterator();
		// Scans every entry, and the first key equal to giftId wins; because map keys are unique,
		// at most one entry can match.
		while (iterator.hasNext()) {
			Map.Entry<java.lang.String, cn.v6.sixrooms.bean.GiftItemBean> giftItemBeanMap = iterator
					.next();
			if (giftId.equals(giftItemBeanMap.getKey())) {
				GiftItemBean giftItemBean = giftItemBeanMap.getValue();
				return giftItemBean;
			}
		}
		return null;
	}

	/**
	 * 将所有的礼物信息封装成WrapGiftItem格式放入ArrayList中
	 */
	final ArrayList<WrapGiftItem> loadWrapGifts() {
		// Parses only on the first call; after that, every caller gets the same list instance.
		if (wrapGifts == null) {
			ArrayList<WrapGiftItem> wrapGiftItems = new ArrayList<WrapGiftItem>();
			InputStream inputStream = null;
			InputStream eventGiftInputStream = null;
			try {
				// An exception anywhere below, including a missing asset, is caught at the end.
				// The groups built so far still become the cached result, and the event file is
				// never opened if the main one failed.
				inputStream = context.getAssets().open(
						"giftConfig.xml");
				XmlPullParser pullParser = Xml.newPullParser();
				pullParser.setInput(inputStream, "UTF-8");

				// These hold the most recent gift and the most recently opened group, and child
				// elements write into them. A gift therefore joins whichever group element came
				// last before it.
				GiftItemBean giftItemBean = null;
				ArrayList<GiftItemBean> giftItemBeans = null;
				// Only START_TAG events are acted on; text and end tags are simply passed over by
				// the loop's next().
				for (int eventType = pullParser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = pullParser
						.next()) {
					switch (eventType) {
					case XmlPullParser.START_TAG:
						// Each group element becomes a WrapGiftItem with a numeric tag string and
						// a fresh list for the gifts that follow. For example, giftTypeJunior
						// gives tag "1" and giftTypeSpecial gives "6". The tags run from 1 to 12
						// without 7, and groups keep document order, not tag order.
						if ("giftTypeJunior".equals(pullParser.getName())) {
							WrapGiftItem item = new WrapGiftItem();
							item.setTag("1");
							giftItemBeans = new ArrayList<GiftItemBean>();
							item.setGiftItemBeans(giftItemBeans);
							wrapGiftItems.add(item);
						} else if ("giftTypeIntermediate".equals(pullParser.getName())) {
							WrapGiftItem item = new WrapGiftItem();
							item.setTag("2");
							giftItemBeans = new ArrayList<GiftItemBean>();
							item.setGiftItemBeans(giftItemBeans);
							wrapGiftItems.add(item);
						} else if ("giftTypeAdvanced".equals(pullParser.getName())) {
							WrapGiftItem item = new WrapGiftItem();
							item.setTag("3");
							giftItemBeans = new ArrayList<GiftItemBean>();
							item.setGiftItemBeans(giftItemBeans);
							wrapGiftItems.add(item);
						} else if ("giftTypeLuxury".equals(pullParser.getName())) {
							WrapGiftItem item = new WrapGiftItem();
							item.setTag("4");
							giftItemBeans = new ArrayList<GiftItemBean>();
							item.setGiftItemBeans(giftItemBeans);
							wrapGiftItems.add(item);
						}else if ("giftTypeSpecial".equals(pullParser.getName())) {//6
							WrapGiftItem item = new WrapGiftItem();
							item.setTag("6");
							giftItemBeans = new ArrayList<GiftItemBean>();
							item.setGiftItemBeans(giftItemBeans);
							wrapGiftItems.add(item);
						}else if ("giftTypeInteresting".equals(pullParser.getName())) {//8
							WrapGiftItem item = new WrapGiftItem();
							item.setTag("8");
							giftItemBeans = new ArrayList<GiftItemBean>();
							item.setGiftItemBeans(giftItemBeans);
							wrapGiftItems.add(item);
						}else if ("giftTypeNobility".equals(pullParser.getName())) {//5
							WrapGiftItem item = new WrapGiftItem();
							item.setTag("5");
							giftItemBeans = new ArrayList<GiftItemBean>();
							item.setGiftItemBeans(giftItemBeans);
							wrapGiftItems.add(item);
						}else if ("giftTypeSuite".equals(pullParser.getName())) {//9
							WrapGiftItem item = new WrapGiftItem();
							item.setTag("9");
							giftItemBeans = new ArrayList<GiftItemBean>();
							item.setGiftItemBeans(giftItemBeans);
							wrapGiftItems.add(item);
						}else if ("giftTypeGuard".equals(pullParser.getName())) {//10
							WrapGiftItem item = new WrapGiftItem();
							item.setTag("10");
							giftItemBeans = new ArrayList<GiftItemBean>();
							item.setGiftItemBeans(giftItemBeans);
							wrapGiftItems.add(item);
						}else if ("giftTypeDance".equals(pullParser.getName()))
						{
							WrapGiftItem item = new WrapGiftItem();
							item.setTag("11");
							giftItemBeans = new ArrayList<GiftItemBean>();
							item.setGiftItemBeans(giftItemBeans);
							wrapGiftItems.add(item);
						}
						 else if ("giftTypeStock".equals(pullParser.getName())) {//12
							WrapGiftItem item = new WrapGiftItem();
							item.setTag("12");
							giftItemBeans = new ArrayList<GiftItemBean>();
							item.setGiftItemBeans(giftItemBeans);
							wrapGiftItems.add(item);
						}
						else if ("gift".equals(pullParser.getName())) {
							// The bean joins the group's list before its fields are read, so the
							// values set afterwards show up in the list through the same
							// reference.
							giftItemBean = new GiftItemBean();
							giftItemBeans.add(giftItemBean);
						} else if ("id".equals(pullParser.getName())) {
							// next() moves from the start tag to its text content, so getText
							// returns the element's value. Every field branch below uses the same
							// two-step read.
							pullParser.next();
							giftItemBean.setId(pullParser.getText());
						} else if ("tag".equals(pullParser.getName())) {
							pullParser.next();
							giftItemBean.setTag(pullParser.getText());
						} else if ("price".equals(pullParser.getName())) {
							pullParser.next();
							giftItemBean.setPrice(pullParser.getText());
						} else if ("name".equals(pullParser.getName())) {
							pullParser.next();
							giftItemBean.setName(pullParser.getText());
						} else if ("animType".equals(pullParser.getName())) {
							pullParser.next();
							giftItemBean.setAnimType(pullParser.getText());
						} else if ("smallName".equals(pullParser.getName())) {
							pullParser.next();
							giftItemBean.setSmallName(pullParser.getText());
						} else if ("largeName".equals(pullParser.getName())) {
							pullParser.next();
							giftItemBean.setLargeName(pullParser.getText());
						} else if ("originalName".equals(pullParser.getName())) {
							pullParser.next();
							giftItemBean.setOriginalName(pullParser.getText());
						} else if ("specialName".equals(pullParser.getName())) {
							pullParser.next();
							giftItemBean.setSpecialName(pullParser.getText());
						}
						break;
					}
				}
				// 在这里的给定的InputStream中读取活动礼物
				eventGiftInputStream = context.getAssets().open(
						"eventGiftConfig.xml");
				XmlPullParser eventPullParser = Xml.newPullParser();
				eventPullParser.setInput(eventGiftInputStream, "UTF-8");
				// The event gift currently being filled; these beans go only into giftsById and
				// never into any group.
				GiftItemBean giftItemBeanTemp=null;
				for (int eventType = eventPullParser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = eventPullParser
						.next()) {
					switch (eventType) {
					case XmlPullParser.START_TAG:
						if ("giftTypeStock".equals(eventPullParser.getName())) {
							// The map is created here and replaced by a new empty one on any
							// further giftTypeStock element.
							giftsById = new HashMap<String, GiftItemBean>();
						} else if ("gift".equals(eventPullParser.getName())) {
							giftItemBeanTemp = new GiftItemBean();
						} 	else if ("id".equals(eventPullParser.getName())) {
							eventPullParser.next();
							String id = eventPullParser.getText();// 活动礼物id
							giftItemBeanTemp.setId(id);
							// The bean is stored as soon as its id is read, and fields parsed
							// later still reach the map entry because the same object is stored. A
							// repeated id replaces the earlier bean.
							giftsById.put(id, giftItemBeanTemp);
						} else if ("tag".equals(eventPullParser.getName())) {
							eventPullParser.next();
							giftItemBeanTemp.setTag(eventPullParser.getText());
						} else if ("price".equals(eventPullParser.getName())) {
							eventPullParser.next();
							giftItemBeanTemp.setPrice(eventPullParser.getText());
						} else if ("name".equals(eventPullParser.getName())) {
							eventPullParser.next();
							giftItemBeanTemp.setName(eventPullParser.getText());
						} else if ("animType"
								.equals(eventPullParser.getName())) {
							eventPullParser.next();
							giftItemBeanTemp.setAnimType(eventPullParser.getText());
						} else if ("smallName".equals(eventPullParser.getName())) {
							eventPullParser.next();
							giftItemBeanTemp
									.setSmallName(eventPullParser.getText());
						} else if ("largeName".equals(eventPullParser.getName())) {
							eventPullParser.next();
							giftItemBeanTemp
									.setLargeName(eventPullParser.getText());
						} else if ("originalName".equals(eventPullParser.getName())) {
							eventPullParser.next();
							giftItemBeanTemp
									.setOriginalName(eventPullParser.getText());
						} else if ("specialName".equals(eventPullParser.getName())) {
							eventPullParser.next();
							giftItemBeanTemp
									.setSpecialName(eventPullParser.getText());
						}
						break;
					}
				}
			} catch (Exception e) {
				// Errors are only printed, so callers get a partial or empty list rather than an
				// exception.
				e.printStackTrace();
			} finally {
				// Both streams are closed whether or not parsing succeeded. Either may still be
				// null if its open never ran or threw.
				closeQuietly(inputStream);
				closeQuietly(eventGiftInputStream);
			}
			wrapGifts = wrapGiftItems;
		}
		return wrapGifts;
	}

	/**
	 * Closes a stream if present and prints, rather than rethrows, a close failure, so a failure
	 * on the first stream cannot stop the second from being closed.
	 */
	private static void closeQuietly(InputStream in) {
		if (in != null) {
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
