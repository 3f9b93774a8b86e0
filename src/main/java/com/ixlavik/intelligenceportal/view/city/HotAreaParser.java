/*
 * Parses an XML stream into a tree of HotArea objects. parse2 builds a DOM, checks that the
 * document has exactly one child node, and hands that node to parseNode. parseNode copies known
 * attributes onto a HotArea and recurses into each child element, adding one nested HotArea per
 * element. Parsing errors are logged, and parse2 then returns an empty HotArea.
 */
package com.ixlavik.intelligenceportal.view.city;

import android.content.Context;

import com.ixlavik.intelligenceportal.model.city.subway.HotArea;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 将 XML 配置解析为热区
 * 
 */
public class HotAreaParser {

	private final static String TAG = HotAreaParser.class.getName();

	private static volatile HotAreaParser instance;

	private Context context;

	private HotAreaParser(Context context) {
		this.context = context;
	}

	/**
	 * 得到单实例对象的方法
	 * 
	 * @return HotAreaParser
	 */
	public static HotAreaParser getInstance(Context context) {
		// Double-checked lazy creation on the volatile field; the context from the first call is
		// kept for every later call.
		if (instance == null) {
			synchronized (HotAreaParser.class) {
				if (instance == null) {
					instance = new HotAreaParser(context);
				}
			}
		}
		return instance;
	}

	public final HotArea parse2(InputStream xml) {
		HotArea hotArea = new HotArea();
		// XML 解析工厂
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		try {
			// 解析
			final NodeList nl = factory.newDocumentBuilder().parse(xml)
					.getChildNodes();
			// 第一层有且只有一组
			if (nl != null && nl.getLength() == 1) {
				// Any other count, including zero, returns the empty HotArea created above.
				hotArea = parseNode(null, nl.item(0));
			}
		} catch (Exception e) {
			com.ixlavik.intelligenceportal.utils.LogUtil.debug(TAG, e.getMessage());
		}
		return hotArea;
	}

	/**
	 * 递归解析节点的属性和子节点
	 * 
	 * @param hotArea 填充的热区，为 null 时新建
	 * @param node 元素节点
	 * @return 填充后的热区
	 */
	private HotArea parseNode(HotArea hotArea, Node node) {

		if (hotArea == null) {
			hotArea = new HotArea();
		}

		// A non-element node throws ClassCastException here, which parse2 catches and logs.
		Element ele = (Element) node;

		// 读当前节点的所有属性
		NamedNodeMap nodeMap = ele.getAttributes();
		int length = nodeMap.getLength();

		// 当前节点的属性
		for (int i = 0; i < length; i++) {

			final Node attr = nodeMap.item(i);
			final String name = attr.getNodeName();
			final String value = attr.getNodeValue();

			// Names are matched case-sensitively and unmatched attributes are ignored. Path is
			// stored as the image, and Points goes to setPts with a comma separator.
			if ("Code".equals(name)) {
				hotArea.setCode(value);
				continue;
			}

			if ("Title".equals(name)) {
				hotArea.setTitle(value);
				continue;
			}

			if ("Points".equals(name)) {
				hotArea.setPts(value, ",");
				continue;
			}

			if ("Desc".equals(name)) {
				hotArea.setDesc(value);
				continue;
			}

			if ("Path".equals(name)) {
				hotArea.setImg(value);
				continue;
			}

			if ("Event".equals(name)) {
				hotArea.setEvent(value);
				continue;
			}
		}

		NodeList childNodes = ele.getChildNodes();
		length = childNodes.getLength();
		// 当前节点的子节点
		for (int i = 0; i < length; i++) {

			final Node child = childNodes.item(i);

			// Text, comment and other non-element children are skipped. Each element child becomes
			// a new HotArea appended in document order and filled through the same reference after
			// it is added.
			if (child instanceof Element) {
				final HotArea childHotArea = new HotArea();
				hotArea.getAreas().add(childHotArea);
				parseNode(childHotArea, child);
			}
		}

		return hotArea;
	}
}
