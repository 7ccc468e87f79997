/*
 * Contract for the password presenter; a Bundle passed to initData and close sets the screen's
 * mode.
 */
package com.velnevia.missouririver.presenter;

import android.os.Bundle;

public interface ResetPwdPresenter extends BasePresenter {

  void getCode(String tel);

  void resetPwd(String tel, String code, String pwd);

  void onDestroy();

  void initData(Bundle bundle);

  void close(Bundle bundle);

}
