/*
 * Adds no calls beyond BaseView and only marks the view type.
 */
package com.velnevia.missouririver.view;

public interface ShowPowerBiActivityView extends BaseView {
}
