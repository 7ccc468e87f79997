/*
 * Lets the user pick a target room, then submits an allocate batch operation for the asset or
 * assets named by the intent. The room field opens HtSelectActivity for a single pick under
 * request code 15, and the result stores the room id as the field's tag and its name as the text.
 * The title bar's right text triggers the submit, which refuses to send until a tag exists, then
 * posts with the loading popup; success shows a toast and finishes, and errors show the message.
 */
package com.velnevia.missouririver.mvcui.asset_manager;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.mvcui.baseui.HanBaseActivity;
import com.velnevia.missouririver.mvcui.hetong.HtSelectActivity;

import java.util.LinkedHashMap;

/**
 * 资产调配: moves one asset (extra asset_id) or several (extra asset_ids, comma separated) to the
 * room picked in HtSelectActivity, through the same batch_operation call as scrap and lost.
 */
public class AllocateAssetActivity extends HanBaseActivity {

    /**
     * Its tag holds the picked room id; a null tag means no room has been chosen yet.
     */
    TextView asset_location;

    @Override
    public int getLayoutId() {
        return R.layout.activity_allocate_asset;
    }

    @Override
    public ViewGroup getOverLayView() {
        return (ViewGroup) findViewById(R.id.ll_view);
    }

    @Override
    public void initView() {
        asset_location = (TextView) findViewById(R.id.asset_location);
    }

    @Override
    public void initListener() {
        asset_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // select_once asks the picker for one room; the code 15 ties this launch to the
                // check in onActivityResult.
                startActivityForResult(new Intent(v.getContext(), HtSelectActivity.class).putExtra("select_once", true).putExtra("title", getString(R.string.ht_select_title2)), 15);
            }
        });
    }

    @Override
    public void initData() {
    }

    @Override
    public void dofirstRequest() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty pick leaves the earlier choice, or the null tag, in place.
        if (requestCode == 15 && resultCode == RESULT_OK && data != null) {
            HtSelectActivity.Room room = data.getParcelableExtra("obj");
            asset_location.setTag(room.id);
            asset_location.setText(data.getStringExtra("obj2"));
        }
    }

    @Override
    public void onRightClick(TextView v) {
        if (asset_location.getTag() == null) {
            // The field's hint doubles as the prompt to pick a room.
            show(asset_location.getHint().toString());
            return;
        }
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("room_position", asset_location.getTag().toString());
        params.put("action", "allocate");
        // asset_ids takes priority; with neither extra the id sent is "0".
        params.put("equipment", getIntent().hasExtra("asset_ids") ? getIntent().getStringExtra("asset_ids")
                : getIntent().getIntExtra("asset_id", 0) + "");
        // Only one request is ever sent, so response_success does not check the code.
        post(1, null, params, "api/v4/roomequipment/batch_operation", true);
    }

    @Override
    public void message(Message msg) {
    }

    @Override
    public void response_success(int requestCode, byte[] response) {
        show("已调配");
        finish();
    }

    @Override
    public void response_error(int requestCode, String error) {
        show(error);
    }
}
