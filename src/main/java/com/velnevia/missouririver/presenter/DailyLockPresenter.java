/*
 * Adds no members; it gives BasePresenter a type of its own.
 */
package com.velnevia.missouririver.presenter;

public interface DailyLockPresenter extends BasePresenter {
}
