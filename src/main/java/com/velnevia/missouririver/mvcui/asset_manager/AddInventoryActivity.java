/*
 * Reuses EditInventoryActivity's form for a new inventory list by overriding only two steps: what
 * is loaded when the view shows, and the extras sent when the preview is opened.
 */
package com.velnevia.missouririver.mvcui.asset_manager;

import android.content.Intent;
import android.os.Bundle;

/**
 * 新增盘点单: the form of EditInventoryActivity for a list that does not exist yet. Only the
 * options (the managers) are loaded, there is no list to read, and the preview it saves through
 * creates the list (POST api/v4/inventorylist) instead of editing one.
 */
public class AddInventoryActivity extends EditInventoryActivity {

    @Override
    public void onViewVisable() {
        // No code exists before saving, so the field shows a placeholder text.
        inventory_code.setText("保存后生成");
        // An empty tag, not a code, stands in the field's tag.
        inventory_code.setTag("");
        get(0, null, null, "api/v4/equipment/options", false);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        // the preview creates the list when no operate_type "2" (edit) comes with it
        if (requestCode == 258) intent.removeExtra("operate_type");
        // Every other request code passes through unchanged.
        super.startActivityForResult(intent, requestCode, options);
    }
}
