/*
 * Declares forward/back navigation checks and switching between save and edit modes.
 */
package com.velnevia.missouririver.mybase;

public interface HetongInterface {

    boolean canGoforward();

    boolean canGoback();

    void saveMode();

    void editMode();
}
