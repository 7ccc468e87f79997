/*
 * Loads the list of apartments for selection and returns the choice to the calling screen in an
 * Intent. The response is parsed into Apartment2 objects. The two getResultIntent variants place
 * either the chosen Apartment2 or a new, unfilled Apartment under the same "apartment" extra.
 */
package com.velnevia.missouririver.interactor.imp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.helper.SPHelper;
import com.velnevia.missouririver.interactor.ApartmentResourceInteractor;
import com.velnevia.missouririver.model.Apartment;
import com.velnevia.missouririver.model.Apartment2;
import com.velnevia.missouririver.presenter.ApartmentResourcePresenter;
import com.velnevia.missouririver.utils.JsonAnalysisUtil;
import com.velnevia.missouririver.utils.RequestUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApartmentResourceInteractorImp extends BaseInteractorImp implements ApartmentResourceInteractor {

        private Context mContext;
        private ApartmentResourcePresenter mPresenter;

        public ApartmentResourceInteractorImp(Context context, ApartmentResourcePresenter presenter) {
            this.mContext = context;
            this.mPresenter = presenter;
        }

        @Override
        public List<Apartment2> analysisApartment(Object msg) {
            return JsonAnalysisUtil.analysisApartment2(msg);
        }

        @Override
        public void getApartment(Bundle bundle) {
            Map<String, String> data = new HashMap<>();
            Map<String, String> headers = new HashMap<>();
            headers.put("Authorization", "token " + SPHelper.getToken(mContext));
            RequestUtil.get(mContext, headers, data, MyApp.SApiconfig.getUrlGetApartment2(),
                    "get_apartment", "", RequestUtil.mShowError, "", mPresenter);
        }

        @Override
        public Intent getResultIntent(Apartment2 apartment) {
            Intent intent  = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("apartment",apartment);
            intent.putExtras(bundle);
            return intent;
        }

        @Override
        public Intent getResultIntent() {
            Intent intent  = new Intent();
            Bundle bundle = new Bundle();
            Apartment apartment2 = new Apartment();
            bundle.putSerializable("apartment",apartment2);
            intent.putExtras(bundle);
            return intent;
        }
}
