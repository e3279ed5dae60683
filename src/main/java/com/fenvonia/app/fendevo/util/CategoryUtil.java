/*
 * Converts learning categories between enum values, string resource ids, display text and a
 * comma-separated storage form. The single-category mapping to a resource id feeds the list
 * conversion and the three display joiners, which differ only in separator. getCategory and
 * categoryDeserialize parse category names, matching them exactly by case. categorySerialize
 * writes names that categoryDeserialize can read back. All methods are static and keep no shared
 * state.
 */
package com.fenvonia.app.fendevo.util;

import android.content.Context;
import android.support.annotation.StringRes;

import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.app.fendevo.R;

import java.util.ArrayList;

/**
 * 카테고리에 관한 Util Class
 *
 */
public class CategoryUtil {

	/**
	 * Convert category to string
	 * 
	 * @param category
	 * @return
	 */
	@StringRes
	public static int convertCategory(CubeEnums.FendevoCategory category) {
		// Starts as the None label, so any enum constant without a case below still resolves to
		// that label; a null category throws NullPointerException at the switch.
		int returnInt = R.string.None;
		switch (category) {
		case None:
			returnInt = R.string.None;
			break;
		case Math:
			returnInt = R.string.Math;
			break;
		case English:
			returnInt = R.string.English;
			break;
		case Science:
			returnInt = R.string.Science;
			break;
		case NativeLanguage:
			returnInt = R.string.NativeLanguage;
			break;
		case Studying:
			returnInt = R.string.Studying;
			break;
		case Career:
			returnInt = R.string.Career;
			break;
		case Social:
			returnInt = R.string.Social;
			break;
		case Toeic:
			returnInt = R.string.Toeic;
			break;
		case Toefl:
			returnInt = R.string.Toefl;
			break;
		case Hanji:
			returnInt = R.string.Hanji;
			break;
		case LocalHistory:
			returnInt = R.string.LocalHistory;
			break;
		case Sat:
			returnInt = R.string.Sat;
			break;
		case Gre:
			returnInt = R.string.Gre;
			break;
		case Others:
			returnInt = R.string.Others;
			break;
		}

		return returnInt;
	}

	/**
	 * 文字列を判別して個別カテゴリーを返す。
	 * @param category
	 * @return
	 */
	public static CubeEnums.FendevoCategory getCategory(String category) {
		CubeEnums.FendevoCategory result;
		try {
			// Compares against each constant's exact name in turn, so "Math" gives Math while
			// "math" or " Math" fall through to the final None.
			result =
				category.equals(CubeEnums.FendevoCategory.None.name()) ?
					CubeEnums.FendevoCategory.None :
				category.equals(CubeEnums.FendevoCategory.Math.name()) ?
					CubeEnums.FendevoCategory.Math :
				category.equals(CubeEnums.FendevoCategory.English.name()) ?
					CubeEnums.FendevoCategory.English :
				category.equals(CubeEnums.FendevoCategory.Science.name()) ?
					CubeEnums.FendevoCategory.Science :
				category.equals(CubeEnums.FendevoCategory.NativeLanguage.name()) ?
					CubeEnums.FendevoCategory.NativeLanguage :
				category.equals(CubeEnums.FendevoCategory.Studying.name()) ?
					CubeEnums.FendevoCategory.Studying :
				category.equals(CubeEnums.FendevoCategory.Career.name()) ?
					CubeEnums.FendevoCategory.Career :
				category.equals(CubeEnums.FendevoCategory.Social.name()) ?
					CubeEnums.FendevoCategory.Social :
				category.equals(CubeEnums.FendevoCategory.Toeic.name()) ?
					CubeEnums.FendevoCategory.Toeic :
				category.equals(CubeEnums.FendevoCategory.Toefl.name()) ?
					CubeEnums.FendevoCategory.Toefl :
				category.equals(CubeEnums.FendevoCategory.Hanji.name()) ?
					CubeEnums.FendevoCategory.Hanji :
				category.equals(CubeEnums.FendevoCategory.LocalHistory.name()) ?
					CubeEnums.FendevoCategory.LocalHistory :
				category.equals(CubeEnums.FendevoCategory.Sat.name()) ?
					CubeEnums.FendevoCategory.Sat :
				category.equals(CubeEnums.FendevoCategory.Gre.name()) ?
					CubeEnums.FendevoCategory.Gre :
				category.equals(CubeEnums.FendevoCategory.Others.name()) ?
					CubeEnums.FendevoCategory.Others :
					CubeEnums.FendevoCategory.None;
		} catch (Exception e) {
			// A null input string throws inside equals, and this turns it into None instead of
			// propagating.
			result = CubeEnums.FendevoCategory.None;
		}

		return result;
	}

	/**
	 * convert fendevo_category list to string list
	 * 
	 * @param categoryList
	 * @return
	 */
	public static ArrayList<Integer> convertCategory(ArrayList<CubeEnums.FendevoCategory> categoryList) {
		ArrayList<Integer> returnList = new ArrayList<Integer>();

		// Each element goes through the single-category overload, so the result keeps the input's
		// order and duplicates; a null list throws NullPointerException.
		for (CubeEnums.FendevoCategory category : categoryList) {
			returnList.add(convertCategory(category));
		}

		return returnList;
	}

	/**
	 * Convert category to string ( list -> string )
	 * 
	 * @param context
	 * @return
	 */
	public static String convertCategoryToString(Context context, ArrayList<CubeEnums.FendevoCategory> categoryList) {
		// Null arguments give null, while an empty list gives an empty string.
		if (context == null || categoryList == null)
			return null;

		String returnString = "";

		for (int i = 0; i < categoryList.size(); i++) {
			// The separator goes after every label except the last, so two categories give label1
			// + ", " + label2 with nothing trailing.
			if (i == categoryList.size() - 1) {
				// 마지막 아이템
				returnString += context.getString(convertCategory(categoryList.get(i)));
			} else {
				returnString += context.getString(convertCategory(categoryList.get(i))) + ", ";
			}
		}

		return returnString;
	}

	/**
	 * Convert category to string ( list -> string )
	 *
	 * @param context
	 * @return
	 */
	public static String convertCategoryToBulletedString(Context context, ArrayList<CubeEnums.FendevoCategory> categoryList) {
		if (context == null || categoryList == null)
			return null;

		String returnString = "";

		for (int i = 0; i < categoryList.size(); i++) {
			if (i == categoryList.size() - 1) {
				// 마지막 아이템
				returnString += context.getString(convertCategory(categoryList.get(i)));
			} else {
				// Same joining as the comma form, with a spaced bullet separator.
				returnString += context.getString(convertCategory(categoryList.get(i))) + " • ";
			}
		}

		return returnString;
	}

	/**
	 * Convert category to string ( list -> string )
	 *
	 * @param context
	 * @return
	 */
	public static String convertCategoryToDottedString(Context context, ArrayList<CubeEnums.FendevoCategory> categoryList) {
		if (context == null || categoryList == null)
			return null;

		String returnString = "";

		for (int i = 0; i < categoryList.size(); i++) {
			if (i == categoryList.size() - 1) {
				// 마지막 아이템
				returnString += context.getString(convertCategory(categoryList.get(i)));
			} else {
				// Unlike the other joiners, the middle dot has no surrounding spaces.
				returnString += context.getString(convertCategory(categoryList.get(i))) + "·";
			}
		}

		return returnString;
	}

	/**
	 * Category list를 텍스트로 변환한다.
	 *
	 * @param category
	 * @return
	 */
	public static String categorySerialize(ArrayList<CubeEnums.FendevoCategory> category) {
		StringBuilder sb = new StringBuilder();
		// Null and empty lists both serialize to an empty string.
		if (category != null && !category.isEmpty()) {
			int size = category.size();
			for (int i = 0; i < size; i++) {
				// The comma goes before every item but the first, with no spaces, so [Math, Toeic]
				// gives "Math,Toeic".
				if (i != 0) sb.append(",");
				sb.append(category.get(i).name());
			}
		}

		return sb.toString();
	}

	/**
	 * string 값을 Category List로 변환한다.
	 *
	 * @param category
	 * @param ignoreNone
	 * @return
	 */
	public static ArrayList<CubeEnums.FendevoCategory> categoryDeserialize(String category, boolean ignoreNone) {
		ArrayList<CubeEnums.FendevoCategory> result = new ArrayList<CubeEnums.FendevoCategory>();
		if (!Text.isBlank(category)) {
			// Items are not trimmed, so in "Math, Toeic" the second piece " Toeic" fails valueOf
			// and is dropped.
			String[] c = category.split(",");
			for (String item : c) {
				try {
					// valueOf throws on any text that is not an exact constant name, including an
					// empty piece from ",,"; the catch skips that item.
					result.add(CubeEnums.FendevoCategory.valueOf(item));
				} catch (Exception e) {
					continue;
				}
			}
			// ArrayList.remove(Object) drops only the first None, so "None,None,Math" still leaves
			// one None.
			if (ignoreNone) result.remove(CubeEnums.FendevoCategory.None);
		}

		return result;
	}
}
