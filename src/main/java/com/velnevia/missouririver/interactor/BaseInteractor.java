package com.velnevia.missouririver.interactor;

/**
 * 所有Interactor的基础接口
 */

public interface BaseInteractor {
}
