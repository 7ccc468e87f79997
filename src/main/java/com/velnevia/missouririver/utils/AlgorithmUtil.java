/*
 * Static helpers that format a double to two decimals and combine two arrays as sets
 * (intersection, symmetric difference, union), returning the results as strings.
 */
package com.velnevia.missouririver.utils;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AlgorithmUtil {

	// 保留两位小数
	public static String getTwoDecimal(double num) {
		// The 0 before the point keeps a leading zero, so 0.5 gives "0.50" and 3.14159 gives
		// "3.14".
		DecimalFormat dFormat = new DecimalFormat("#0.00");
		return dFormat.format(num);
	}

	// 获取交集
	public static <T> List intersect(T[] arr1, T[] arr2) {
		// Elements are matched by toString, so duplicates collapse and a null element throws;
		// {1,2,2,3} and {2,3,4} give "2" and "3" in HashMap order.
		Map<String, Boolean> map = new HashMap<String, Boolean>();
		List<String> list = new LinkedList<String>();
		for (T str : arr1) {
			if (!map.containsKey(str.toString())) {
				map.put(str.toString(), false);
			}
		}
		for (T str : arr2) {
			if (map.containsKey(str.toString())) {
				map.put(str.toString(), true);
			}
		}
		for (Map.Entry<String, Boolean> e : map.entrySet()) {
			if (e.getValue().equals(true)) {
				list.add(e.getKey());
			}
		}
		return list;
	}

	// 获取差集
	public static <T> String[] minus(T[] arr1, T[] arr2) {
		LinkedList<T> list = new LinkedList<T>();
		LinkedList<T> history = new LinkedList<T>();
		T[] longerArr = arr1;
		T[] shorterArr = arr2;
		// 先收集较短的数组,再用较长的数组配对
		if (arr1.length > arr2.length) {
			longerArr = arr2;
			shorterArr = arr1;
		}
		for (T str : longerArr) {
			if (!list.contains(str)) {
				list.add(str);
			}
		}
		// An element matching the list is removed once and remembered; an unseen one is added
		// once, so equals-based symmetric difference results: {1,2,3} and {2,3,4,5} yield
		// "1","4","5".
		for (T str : shorterArr) {
			if (list.contains(str) && !history.contains(str)) {
				history.add(str);
				list.remove(str);
			} else {
				if (!history.contains(str)) {
					list.add(str);
					history.add(str);
				}
			}
		}
		String[] result = new String[list.size()];
		int i = 0;
		for (T item : list) {
			result[i++] = item == null ? null : item.toString();
		}
		return result;
	}

	// 获取并集
	public static <T> String[] union(T[] arr1, T[] arr2) {
		Set<String> set = new HashSet<String>();
		for (T str : arr1) {
			set.add(str.toString());
		}
		for (T str : arr2) {
			set.add(str.toString());
		}
		// The empty array only fixes the element type; toArray returns a new array sized to the
		// set, in HashSet order.
		String[] result = {};
		return set.toArray(result);
	}
}
