/*
 * Declares switching between save and edit modes, plus checks for back and forward navigation.
 */
package com.velnevia.missouririver.mvcui.hetong;

public interface HetongInterface {
	
	public void saveMode();
	public void editMode();
	
	public boolean canGoback();
	public boolean canGoforward();

}
