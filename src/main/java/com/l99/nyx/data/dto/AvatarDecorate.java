/*
 * Describes one avatar decoration by position, link and image path. String constants spell out the
 * position values: top, down, right, left, the four corners, slide and back.
 */
package com.l99.nyx.data.dto;

/**
 * "position":"top",
 * "link":(url),
 * "path":(url)
 */

public class AvatarDecorate {
    public String position;
    public String link;
    public String path;
    public final static String TOP = "top";
    public static String DOWN = "down";
    public static String RIGHT = "right";
    public static String LEFT = "left";
    public static String RIGHT_UP = "right-up";
    public static String RIGHT_DOWN = "right-down";
    public static String LEFT_UP = "left-up";
    public static String LEFT_DOWN = "left-down";
    public static String SLIDE = "slide";
    public static String BACK = "back";

}
