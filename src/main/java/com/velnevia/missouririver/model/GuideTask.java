/*
 * Identifies a beginner-guide task by its id, and is Serializable so it can be passed whole.
 */
package com.velnevia.missouririver.model;

import java.io.Serializable;

/**
 * 新手引导任务
 */
public class GuideTask implements Serializable {

    private int id;

    public int getId() {
        return id;
    }
}
