/*
 * Base activity that ties a screen's layout, an overlay title bar, a loading dialog and tagged
 * OkHttp requests together. onCreate sets the content, calls initView and adds the title bar as
 * its own window. It then posts a runnable that builds the loading dialog, lets the subclass fill
 * the tag set and view pairs, checks those pairs and calls doFirstRequest. Each request is keyed
 * by its Integer tag in callHashMap, and OkHttp callbacks post results to handler. On the main
 * thread, handler swaps the tag's view pair, calls onResponseSuccess or onResponseError and
 * dismisses the dialog once no loading tag remains.
 */
package com.velnevia.missouririver.base_hz;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.annotation.IntRange;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringDef;
import android.support.annotation.StyleRes;
import android.support.v4.util.Pair;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.utils_hz.OkHttpUtils;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

@SuppressWarnings("WeakerAccess")
abstract public class EasyActivity extends AppCompatActivity {
  /**
   * Set in onApplyThemeResource from the "share_data" preferences; isCentral is true only when
   * "sys_mode" there equals "centralize_mode".
   */
  public SharedPreferences sp;
  public boolean isCentral;
  public static final String GET = "GET";
  public static final String POST = "POST";
  public static final String PUT = "PUT";
  public static final String DELETE = "DELETE";
  public static final String PATCH = "PATCH";
  /**
   * Intent extra keys read by initTitleBar; key_right_icon carries a drawable resource id, where 0
   * means no icon.
   */
  public static final String Key_title = "title";
  public static final String Key_right_text = "right_text";
  public static final String key_right_icon = "right_icon";
  public static final String Key_obj = "obj";
  public static final String Key_obj2 = "obj2";
  /**
   * View tag keys; exchangeView uses key_tag1 to mark a pair after it has been swapped or shown
   * after a success.
   */
  public static final int key_tag1 = R.id.tag1;
  public static final int key_tag2 = R.id.tag2;
  public static final int key_tag3 = R.id.tag3;
  public static final int key_tag4 = R.id.tag4;
  public static final int key_tag5 = R.id.tag5;
  public Resources resources;
  public CardView titleBar;
  /**
   * Inflated in onCreate before setContentView and initView, so a subclass can put it in a pair
   * during initView; clicking its error_text reruns reLoad().
   */
  public View networlErrorView;
  public AlertDialog loading_dialog;
  boolean canShow;
  /**
   * Tags filled by the initsetAndMap hook; this class only passes the set along, and the
   * subclass's baseUrl reads it.
   */
  HashSet<Integer> set = new HashSet<>();
  /**
   * Maps a tag to (normal view, replacement view); exactly one of the two must be attached when
   * exchangeView runs, and each view may belong to one pair only.
   */
  private HashMap<Integer, Pair<View, View>> pairHashMap = new HashMap<>();
  /**
   * Tags whose request showed the loading dialog; the dialog is dismissed only when this set
   * becomes empty, so with tags 3 and 7 loading it stays up until both finish.
   */
  private HashSet<Integer> showSet = new HashSet<>();
  /**
   * Negative what values keep these internal messages apart from the what codes a subclass sends
   * to handler.
   */
  private static final int msg_type_network_error = -10001;
  private static final int msg_type_network_success = -10002;
  /**
   * Pending calls by tag; success, error and clearAllRequests remove entries, and error() reports
   * a tag only while its entry is still here.
   */
  private Map<Integer, Call> callHashMap = Collections.synchronizedMap(new HashMap<Integer, Call>());
  public Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      // Results that arrive after the activity is finishing or destroyed are dropped before any
      // view is touched.
      if (isDead()) {
        return;
      }
      switch (msg.what) {
        case msg_type_network_error:
          error(msg.arg1, msg.arg2, String.valueOf(msg.obj));
          // dismiss runs even when error() ignored the tag, so a dropped failure still releases
          // the dialog for that tag.
          dismiss(msg.arg1);
          break;
        case msg_type_network_success:
          success(msg.arg1, (byte[]) msg.obj);
          dismiss(msg.arg1);
          break;
        default:
          // Any other what value is handed to the subclass's handleMessage.
          EasyActivity.this.handleMessage(msg);
          break;
      }
    }
  };
  DialogInterface.OnShowListener showListener = new DialogInterface.OnShowListener() {
    @Override
    public void onShow(DialogInterface dialog) {
      // Runs once the dialog is shown, so its window can be sized to the width of its own loading
      // view, with the default background cleared.
      View v = loading_dialog.findViewById(R.id.dialog_loading);
      loading_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      loading_dialog.getWindow().setLayout(v.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
    }
  };

  private boolean isDead() {
    // Above SDK 17 a destroyed activity also counts as dead, not only one that is finishing.
    return Build.VERSION.SDK_INT > 17 ? isFinishing() || isDestroyed() : isFinishing();
  }

  private void dismiss(int tag) {
    showSet.remove(tag);
    if (showSet.isEmpty()) {
      loading_dialog.dismiss();
    }
  }

  /**
   * Swaps the views of a tag's pair in place, keeping index and layout params: isActive true
   * (after an error) puts second where first was, and false (after a success) puts first back. An
   * error only swaps while neither view carries key_tag1, which the swap itself and a success with
   * first shown both set.
   */
  void exchangeView(int tag, boolean isActive) {
    Pair<View, View> pair = pairHashMap.get(tag);
    // noinspection ConstantConditions
    if (pair == null) {
      return;
    }
    // Both detached or both attached means the pair was set up wrong, so this fails at once
    // instead of guessing which view to show.
    if (pair.first.getParent() == null && (pair.second.getParent() == null)) {
      throw new IllegalArgumentException("Pair中的view必须要有一个parent");
    }
    if (pair.first.getParent() != null && (pair.second.getParent() != null)) {
      throw new IllegalArgumentException("Pair中的view两个中只能有一个有parent");
    }
    ViewGroup parentView = ((ViewGroup) (pair.first.getParent()));
    if (parentView == null) {
      // Second is already showing, so a repeated error leaves it in place.
      if (isActive) {
        return;
      }
      parentView = ((ViewGroup) (pair.second.getParent()));
      int index = parentView.indexOfChild(pair.second);
      pair.first.setLayoutParams(pair.second.getLayoutParams());
      parentView.removeView(pair.second);
      parentView.addView(pair.first, index);
    } else {
      if (isActive) {
        if (pair.first.getTag(key_tag1) != null || (pair.second.getTag(key_tag1) != null)) {
          return;
        }
        int index = parentView.indexOfChild(pair.first);
        pair.second.setLayoutParams(pair.first.getLayoutParams());
        parentView.removeView(pair.first);
        parentView.addView(pair.second, index);
        pair.second.setTag(key_tag1, true);
      } else {
        // A success while first is shown marks it, so later errors for this tag keep the loaded
        // content.
        pair.first.setTag(key_tag1, true);
      }
    }
  }

  /**
   * Unlike error(), success does not check callHashMap before passing the body to
   * onResponseSuccess.
   */
  void success(int tag, byte[] obj) {
    callHashMap.remove(tag);
    exchangeView(tag, false);
    onResponseSuccess(tag, obj);
  }

  void error(int tag, int code, String result) {
    // A tag missing here was cleared by clearAllRequests or already handled, so its late failure
    // is not reported.
    if (callHashMap.containsKey(tag)) {
      callHashMap.remove(tag);
      exchangeView(tag, true);
      onResponseError(tag, code, result);
    }
  }

  /**
   * request.tag() must be a non-null Integer; it is the key everywhere. A new request with a tag
   * that is still pending replaces the old call, and cancel() is called on the old one.
   */
  public final void request(@NonNull Request request, boolean loading) {
    Call call = OkHttpUtils.getInstance(this).newCall(request);
    if (request.tag() == null) {
      throw new IllegalArgumentException("reqeust必须设置一个Integer类型的tag");
    }
    // The tag must be an Integer; any other type fails this cast with a ClassCastException.
    Integer tag = (Integer) request.tag();
    Call result = callHashMap.put(tag, call);
    if (result != null) {
      result.cancel();
    }
    // loading_dialog is created in onViewVisable from the posted runnable, so loading=true needs
    // that to have run first.
    if (loading) {
      loading_dialog.show();
      showSet.add(tag);
    } else {
      // A request without loading drops the tag from showSet, so a previous loading request for
      // the same tag no longer holds the dialog open.
      showSet.remove(tag);
    }
    call.enqueue(newCallBack());
  }

  private Callback newCallBack() {
    return new Callback() {
      @Override
      public void onFailure(Call call, IOException e) {
        // Runs on an OkHttp thread. Results are dropped without posting when the activity is gone
        // or call.isCanceled() is true.
        if (isDead() || call.isCanceled()) {
          if (call.isCanceled()) {
            LogUtil.log(call.request().tag(), "已经被取消了");
          }
          return;
        }
        // arg1 carries the tag and arg2 the HTTP code, which is 0 for network failures.
        int tag = (int) call.request().tag();
        String error = e.toString();
        if (e instanceof UnknownHostException) {
          error = "无法访问该地址,请检查网络";
        }
        if (e instanceof SocketTimeoutException) {
          error = "网络连接超时";
        }
        // onDestroy sets handler to null on the main thread, so it is read once into a local and
        // checked before use.
        Handler h = handler;
        if (h != null) {
          Message.obtain(h, msg_type_network_error, tag, 0, error).sendToTarget();
        }
      }

      @SuppressWarnings("ConstantConditions")
      @Override
      public void onResponse(Call call, Response response) throws IOException {
        Handler h = handler;
        if (isDead() || call.isCanceled() || h == null) {
          // The body is closed when the result is dropped, so the response's resources are
          // released.
          response.body().close();
          return;
        }
        int tag = (int) call.request().tag();
        LogUtil.log(tag, response.request().method(), response.request().url());
        LogUtil.log(response.request().headers());
        if (!response.isSuccessful()) {
          // A non-2xx response is reported as an error with its status code and body text; a 2xx
          // body is passed on as raw bytes.
          Message.obtain(h, msg_type_network_error, tag, response.code(), response.body().string()).sendToTarget();
        } else {
          Message.obtain(h, msg_type_network_success, tag, response.code(), response.body().bytes()).sendToTarget();
        }
      }
    };
  }

  @NonNull
  abstract String baseUrl(int tag);

  public abstract void initView();

  @LayoutRes
  public abstract int getLayoutres();

  public abstract void handleMessage(Message msg);

  /**
   * The returned request must carry the tag, because request() keys everything by it.
   */
  @NonNull
  public abstract Request newRequest(@IntRange(from = 1, to = 50) int tag, @MethodTypes String method, @NonNull String api, @Nullable LinkedHashMap<String, Object> params);

  public abstract void onResponseSuccess(int tag, byte[] body);

  public abstract void onResponseError(int tag, int code, String body);

  /**
   * Called after onViewVisable on first display and again from onRestart.
   */
  public abstract void doFirstRequest();

  /**
   * Used when the error view's text is clicked, with its tag replaced by the pair's key;
   * onViewVisable requires it to be non-null when networlErrorView is in any pair.
   */
  public Request reLoad() {
    return null;
  }

  public void onTitleBarClick(@IdRes int viewid) {
    // The back button finishes the activity; every title bar click is also logged.
    if (viewid == R.id.back) {
      finish();
    }
    LogUtil.log(titleBar.findViewById(viewid));
  }

  private View.OnClickListener clickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      switch (v.getId()) {
        case R.id.error_text:
          for (Map.Entry<Integer, Pair<View, View>> entry : pairHashMap.entrySet()) {
            if (entry.getValue().first == networlErrorView || (entry.getValue().second == networlErrorView)) {
              // The first pair holding the error view supplies the tag; reLoad() is rebuilt with
              // it and sent with the loading dialog.
              request(reLoad().newBuilder().tag(entry.getKey()).build(), true);
              break;
            }
          }
          break;
        case R.id.back:
        case R.id.right_container:
          onTitleBarClick(v.getId());
          break;
        default:
          break;
      }
    }
  };
  private View.OnAttachStateChangeListener attachlistener = new View.OnAttachStateChangeListener() {
    @Override
    public void onViewAttachedToWindow(View v) {
      TextView textview = ((TextView) v.findViewById(R.id.error_text));
      // Wires the error text once, however often the error view is attached again.
      if (!textview.hasOnClickListeners()) {
        textview.setOnClickListener(clickListener);
      }
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
    }
  };

  public void setliteners(@NonNull View.OnClickListener listener, View... views) {
    // A null or empty views array does nothing.
    if (views != null && views.length != 0) {
      for (View view : views) {
        view.setOnClickListener(listener);
      }
    }
  }

  /**
   * Hook, empty here, in which a subclass fills set and pairHashMap before onViewVisable checks
   * them.
   */
  public void initsetAndMap(HashSet<Integer> set, HashMap<Integer, Pair<View, View>> pairHashMap) {

  }

  Runnable decorRunnable = new Runnable() {
    @Override
    public void run() {
      // Runs from the decor view's queue after onCreate, so the title bar and layout exist before
      // the dialog, the pair checks and the first request.
      onViewVisable();
      doFirstRequest();
    }
  };

  public void onViewVisable() {
    loading_dialog = new AlertDialog.Builder(this)
        .setView(R.layout.dialog_loading)
        .create();
    loading_dialog.setOnShowListener(showListener);
    // Dim amount 0 leaves the screen behind the loading dialog undimmed.
    loading_dialog.getWindow().setDimAmount(0F);

    initsetAndMap(set, pairHashMap);

    HashSet<View> conflectSet = new HashSet<>();
    for (Map.Entry<Integer, Pair<View, View>> entry : pairHashMap.entrySet()) {
      if (entry.getKey() == null || (entry.getValue() == null)) {
        throw new NullPointerException("key NoNull,Value NoNull");
      }
      Pair<View, View> pair = entry.getValue();

      // Both views must be non-null and different, and a view may appear in one pair only, so two
      // pairs never move the same view.
      if (pair.first != null && (pair.second != null) && (pair.first != pair.second)) {
        if (pair.first == networlErrorView || (pair.second == networlErrorView)) {
          // noinspection ConstantConditions,PointlessBooleanExpression
          if (reLoad() == null) {
            throw new IllegalArgumentException("必须重写reLoad()这个方法");
          }
        }
        if (conflectSet.contains(pair.first) || conflectSet.contains(pair.second)) {
          throw new IllegalArgumentException("key,value 只能出现一次");
        }
        conflectSet.add(pair.first);
        conflectSet.add(pair.second);
      } else {
        throw new IllegalArgumentException("key ,Value ,can Not Same");
      }
    }

    ViewGroup contentView = ((ViewGroup) findViewById(android.R.id.content));
    if (contentView != null && (titleBar != null)) {
      // The title bar floats in its own window over the content, so the content's first child is
      // padded down by the bar's height plus 9 pixels.
      contentView.getChildAt(0).setPadding(0, titleBar.getHeight() + 9, 0, 0);
    }
    if (contentView == null) {
      LogUtil.log("ContentView Null");
    }
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Removing before posting keeps at most one pending run.
    getWindow().getDecorView().removeCallbacks(decorRunnable);
    getWindow().getDecorView().post(decorRunnable);
    getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    resources = getResources();
    // A layout id of 0 fails here, before setContentView.
    if (getLayoutres() == 0) {
      throw new IllegalArgumentException("请重写getLayoutres这个方法");
    }
    networlErrorView = View.inflate(this, R.layout.network_error_message_layout, null);
    networlErrorView.addOnAttachStateChangeListener(attachlistener);
    setContentView(getLayoutres());
    initView();
    initTitleBar();
  }

  public void initTitleBar() {
    titleBar = ((CardView) getLayoutInflater().inflate(R.layout.title_bar, null));
    titleBar.setRadius(0);
    if (Build.VERSION.SDK_INT >= 21) {
      titleBar.setElevation(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, resources.getDisplayMetrics()));
    }
    titleBar.setContentPadding(0, 0, 0, 0);

    View back = titleBar.findViewById(R.id.back);
    back.setOnClickListener(clickListener);

    View right = titleBar.findViewById(R.id.right_container);
    right.setOnClickListener(clickListener);

    TextView title = ((TextView) titleBar.findViewById(R.id.title));
    title.setText(getIntent().getStringExtra(Key_title));

    TextView clickText = ((TextView) titleBar.findViewById(R.id.right_click));
    ImageView clickPic = ((ImageView) titleBar.findViewById(R.id.right_pic));

    clickText.setText(getIntent().getStringExtra(Key_right_text));
    int resDid = getIntent().getIntExtra(key_right_icon, 0);
    if (resDid != 0) {
      clickPic.setImageResource(resDid);
    }

    WindowManager.LayoutParams para = new WindowManager.LayoutParams();
    para.width = ViewGroup.LayoutParams.MATCH_PARENT;
    para.height = resources.getDimensionPixelSize(R.dimen.app3_50dp);
    para.gravity = Gravity.LEFT | Gravity.TOP;
    para.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
    // The title bar is a separate, non-focusable window at the top left, full width and app3_50dp
    // tall, so key input stays with the activity window; onDestroy removes it.
    getWindowManager().addView(titleBar, para);
  }

  public void show(CharSequence msg) {
    // Toasts only between onResume and onPause, and only for non-empty text.
    if (!TextUtils.isEmpty(msg) && (canShow)) {
      Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
  }


  @Override
  protected void onResume() {
    super.onResume();
    canShow = true;
  }

  @Override
  protected void onPause() {
    super.onPause();
    canShow = false;
  }

  @Override
  protected void onRestart() {
    super.onRestart();
    // Returning to the activity reruns the first request.
    doFirstRequest();
  }

  public void clearAllRequests() {
    Iterator<Map.Entry<Integer, Call>> it = callHashMap.entrySet().iterator();
    while (it.hasNext()) {
      Map.Entry<Integer, Call> item = it.next();
      // The entry is removed before cancel() is called, so error() ignores any late failure for that
      // tag.
      it.remove();
      showSet.remove(item.getKey());
      if (item.getValue() != null) {
        item.getValue().cancel();
      }
    }
    // loading_dialog is null until onViewVisable runs, hence the check.
    if (showSet.isEmpty() && loading_dialog != null) {
      loading_dialog.dismiss();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    View decor = getWindow().getDecorView();
    InputMethodManager imm = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
    // Hides the soft keyboard tied to the decor view's window.
    imm.hideSoftInputFromWindow(decor.getWindowToken(), 0);
    if (titleBar != null && (titleBar.getParent() != null)) {
      // The title bar was added to the window manager directly, so it must be removed here rather
      // than with the activity's views.
      getWindowManager().removeViewImmediate(titleBar);
    }
    if (loading_dialog != null) {
      loading_dialog.dismiss();
    }
    clearAllRequests();
    getWindow().getDecorView().removeCallbacks(decorRunnable);
    // Pending messages are cleared and handler nulled; callbacks still running then see a null
    // handler and drop their result.
    handler.removeCallbacksAndMessages(null);
    handler = null;
  }

  public String versionName() {
    try {
      PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
      if (info != null && (!TextUtils.isEmpty(info.versionName))) {
        return info.versionName;
      }
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    // null when the package is not found or its version name is empty.
    return null;
  }

  @Override
  protected void onApplyThemeResource(Resources.Theme theme, @StyleRes int resid, boolean first) {
    // The resid passed in is ignored; AppTheme is always applied.
    super.onApplyThemeResource(theme, R.style.AppTheme, first);
    sp = getSharedPreferences("share_data", Context.MODE_PRIVATE);
    isCentral = (TextUtils.equals(sp.getString("sys_mode", ""), "centralize_mode"));
    // Enter animation; finish sets the matching exit animation.
    overridePendingTransition(R.anim.right_in, R.anim.anim_stay);
  }

  @Override
  public void finish() {
    super.finish();
    overridePendingTransition(R.anim.anim_stay, R.anim.right_out);
  }

  /**
   * Source-only marker that limits newRequest's method argument to these five names for lint.
   */
  @StringDef(value = {GET, POST, PUT, PATCH, DELETE})
  @Retention(RetentionPolicy.SOURCE)
  public @interface MethodTypes {

  }
}
