/*
 * Validation helpers: checks for text presence, a server-response status check, a JSON-parse
 * check, checks that segmented contract periods cover the full contract term, and a lookup from
 * fixed labels to mode codes.
 */
package com.velnevia.missouririver.utils;

import android.content.Context;
import android.text.TextUtils;

import com.jason.mylibrary.util.DateUtil;
import com.jason.mylibrary.util.JsonUtil;
import com.jason.mylibrary.util.ToastUtils;
import com.velnevia.missouririver.R;

import java.util.Map;

import org.json.JSONObject;

public class ValidateUtil {
	/**
	 * 判断字符串是否有内容
	 */
	public static boolean isContainContent(String content) {
		// 如果传入内容有内容，返回true，否则返回false
		if (content != null && !TextUtils.isEmpty(content)) {
			return true;
		}
		return false;
	}


	/**
	 * 判断请求是否成功
	 */
	public static boolean isReceiveSuccess(JSONObject response) {
		if (response == null) {
			return false;
		}
		// 状态返回正常
		if (JsonUtil.getString(response, "Status").equals("1")) {
			return true;
		}
		return false;
	}

	/**
	 * 验证响应内容是否可读
	 * @param resString
	 */
	public static boolean isResAvailable(String resString) {
		if (resString == null || TextUtils.isEmpty(resString)) {// 判空
			return false;
		}
		// The text counts as readable when JsonUtil.toJsonObject returns a non-null object.
		if (JsonUtil.toJsonObject(resString) == null) {// 读取json
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Checks the segments in order and stops at the first problem with a toast and false. An empty
	 * map, or any of the three fields left blank, passes.
	 */
	public static boolean isValidSectionContracts(Context context, Map<String, String> params, String contract_start, String contract_end) {
		if (params.isEmpty()) {//分段合同为空
			return  true;
		}
		String start = params.get("start_time");
		String end = params.get("end_time");
		String rent = params.get("month_rental");
		if (!TextUtils.isEmpty(start) && !TextUtils.isEmpty(end) && !TextUtils.isEmpty(rent)) {
			// Each field is a comma-joined list with a trailing comma: "a,b," loses its last
			// character and splits into [a, b].
			String[] starts = start.substring(0, start.length() - 1).split(",");
			String[] ends = end.substring(0, end.length() - 1).split(",");
			String[] rents = rent.substring(0, rent.length() - 1).split(",");
			// Uses the longest list so that a segment missing its start, end or rent is still
			// visited and reported.
			int size = Math.max(rents.length, Math.max(starts.length, ends.length));
			for (int i = 0; i < size; i++) {
				if (i < starts.length && starts[i] != null && !TextUtils.isEmpty(starts[i])) {
					if (i == 0) {
						if (DateUtil.daysBetween(starts[i], contract_start) != 0) {
							ToastUtils.showShort(context, "分段合同" + (i + 1) + "的开始时间必须和合同开始时间一致");
							return false;
						}
					}
				} else {
					ToastUtils.showShort(context,"请选择分段合同" + (i + 1) + "开始时间");
					return false;
				}
				if (i < ends.length && ends[i] != null && !TextUtils.isEmpty(ends[i])) {
					// Each end must be a positive DateUtil.daysBetween distance from its own
					// start. The first start and the last end must match the contract bounds.
					if (DateUtil.daysBetween(ends[i], starts[i]) <= 0) {
						ToastUtils.showShort(context,"分段合同" + (i + 1) + context.getString(R.string.message_two_date_check));
						return false;
					}
					if (i == size - 1) {
						if (DateUtil.daysBetween(ends[i], contract_end) != 0) {
							ToastUtils.showShort(context, "分段合同" + (i + 1) + "的结束时间必须和合同结束时间一致");
							return false;
						}
					}
				} else {
					ToastUtils.showShort(context,"请选择分段合同" + (i + 1) + "结束时间");
					return false;
				}
				if (i < rents.length && rents[i] != null && !TextUtils.isEmpty(rents[i])) {
					if (i > 0) {
						// Because it sits inside the rent branch, this contiguity check runs only
						// when the rent is present. It requires each start to fall one day after
						// the previous end.
						if (DateUtil.daysBetween(starts[i], ends[i - 1]) != 1) {
							ToastUtils.showShort(context, "分段合同" + (i + 1) + "开始时间，必须是分段合同" + i + "结束时间的后一天");
							return false;
						}
					}
				} else {
					ToastUtils.showShort(context,"请填写分段合同" + (i + 1) + "金额");
					return false;
				}
			}
			return true;
		}
		return true;
	}

	public static String getModeValue(String content) {
		// One listed label and any unmatched text return the empty string; the other labels map to
		// 1, 2, 0 or -.
		String mode = "";
		switch (content){
			case "全退":
				mode = "1";
				break;
			case "退部分":
				mode = "2";
				break;
			case "不退":
				mode = "0";
				break;
			case "应收":
				break;
			case "应退":
				mode = "-";
				break;
			default:
				break;
		}
		return mode;
	}
}
