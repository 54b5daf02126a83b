/*
 * Parses the whole stream into a DOM and copies each direct child element of the root into a map
 * from tag name to text content.
 */
package com.l99.utils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.InputStream;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * 解析版本更新的 XML：根元素下每个子元素的名字与文字，如 version、name、url、message。
 */
public class UpdateParseXmlUtils {

    public HashMap<String, String> parseXml(InputStream inStream) throws Exception {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
        Document document = builder.parse(inStream);
        Element root = document.getDocumentElement();
        // Only direct children are read; text and comment nodes between them are skipped by the
        // type check below, and nested elements count only through their parent's text.
        NodeList children = root.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);
            if (child.getNodeType() == Node.ELEMENT_NODE) {
                // A repeated tag name keeps its last value; getTextContent joins all descendant
                // text.
                hashMap.put(child.getNodeName(), child.getTextContent());
            }
        }
        return hashMap;
    }
}
