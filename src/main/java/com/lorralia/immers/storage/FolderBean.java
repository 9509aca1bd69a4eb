package com.lorralia.immers.storage;

import java.util.List;

/**
 * A folder and the matching files found directly inside it.
 */
public class FolderBean {

    private String name;
    private String path;
    private int count;
    private List<FileBean> files;

    public FolderBean(String name, String path, int count, List<FileBean> files) {
        this.name = name;
        this.path = path;
        this.count = count;
        this.files = files;
    }
}
