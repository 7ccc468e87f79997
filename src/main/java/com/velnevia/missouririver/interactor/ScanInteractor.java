/*
 * Marker interface: declares nothing beyond what BaseInteractor already provides.
 */
package com.velnevia.missouririver.interactor;

public interface ScanInteractor extends BaseInteractor {
}
