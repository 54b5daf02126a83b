/*
 * Public fields with no logic; with no serialVersionUID, the default one derived from the class
 * applies.
 */
package com.l99.dovebox.common.data.dao;

import java.io.Serializable;

/**
 * 本地相册中的一张图片（或一个相册目录的封面）：path 为文件路径，dir 为所在目录名，
 * dirImageNum 为该目录的图片数，isSelected 为选图界面上的选中状态。
 */
public class LocalPhoto implements Serializable {
    public String path;
    public String name;
    public String dir;
    public int orientation;
    public int dirImageNum;
    public boolean isSelected;

    public LocalPhoto() {
    }
}
