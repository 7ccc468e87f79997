package com.velnevia.missouririver.view;

import java.util.List;

/**
 * Declares a view that lists the status choices given to initialize and can close.
 */
public interface IDocumentaryStatusChangedView extends BaseView {
    void initialize(List<String> statusList);

    void close();
}
