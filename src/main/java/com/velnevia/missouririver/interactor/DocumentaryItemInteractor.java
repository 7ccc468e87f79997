package com.velnevia.missouririver.interactor;

import android.os.Bundle;

import com.velnevia.missouririver.model.Documentary;
import com.velnevia.missouririver.model.DocumentaryStatistic;

import java.util.List;
import java.util.Map;

public interface DocumentaryItemInteractor extends BaseInteractor {

    /**
     * filter is a raw Map, so its key and value types are unchecked. The overload below omits it.
     */
    void getDatas(String tab, int loadedCount, String operate, Map filter);

    void getDatas(String tab, int loadedCount, String operate);

    List<DocumentaryStatistic> analysisDocumentaryStatistics(Object object);

    List<Documentary> analysisDocumentary(Object object);

    /**
     * Takes both lists together, so statistics must be passed along with the documentaries they
     * belong to.
     */
    List<Documentary> reloadDocumentary(List<Documentary> documentaries, List<DocumentaryStatistic> statistics);

    Bundle getDocumentaryBundle(Documentary documentary, String tab);

    Bundle getFilterBundle(String tab);
}
