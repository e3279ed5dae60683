/*
 * Formats and compares tutor addresses made of levels 0 to 3. convertTutorAddressString sorts by
 * level1 and joins up to a maximum number of entries into one line, writing level1 only when it
 * changes. checkSameAddress compares all four levels. getAddressListNoDuplicate uses
 * containsSameLevels to keep the first address of each level0 to level2 combination.
 */
package com.fenvonia.app.fendevo.util;

import com.fenvonia.api.api.model.v2.tutor.Address;

import java.util.ArrayList;
import java.util.Collections;

import net.fendevo.library.util.StringUtil;

public class TutorUtil {

    /**
     * Sorts the caller's list in place, and any exception yields an empty string. Example:
     * [(Seoul, Mapo), (Busan, Haeundae), (Seoul, Gangnam)] with max 2 sorts to Busan, Seoul, Seoul
     * and gives Busan Haeundae, Seoul Mapo 등 가능. The suffix is added only because the list is
     * longer than max.
     */
    public static String convertTutorAddressString(int maxAddressCount, ArrayList<Address> addressList) {
        String result = "";
        try {
            if (addressList == null || addressList.size() == 0)
                return "";
            // Collections.sort is stable, so entries sharing a level1 keep their incoming order.
            Collections.sort(addressList, TutorUtil::compareByLevel1);
            // A max of zero or less makes cnt zero or less, so the loop is skipped and the result
            // is empty.
            int cnt = addressList.size() > maxAddressCount ? maxAddressCount : addressList.size();
            boolean abundant = addressList.size() > maxAddressCount;
            String areaLevel1 = "";
            for (int i = 0; i < cnt; i++) {
                if (i == cnt - 1) {
                    // 마지막 항목
                    if (i == 0) // 지역 항목이 하나뿐일 때
                        result += addressList.get(0).getLevel1() + " " + addressList.get(0).getLevel2();
                    else {
                        // The last entry uses the same level1 test as the middle ones but also
                        // takes the suffix. A single shown entry goes through the i == 0 branch
                        // and never gets it.
                        if (areaLevel1.equals(addressList.get(i).getLevel1()))
                            result += ", " + addressList.get(i).getLevel2() + (abundant ? " 등 가능" : "");
                        else
                            result += ", " + addressList.get(i).getLevel1() + " " + addressList.get(i).getLevel2() + (abundant ? " 등 가능" : "");
                    }
                } else {
                    // 처음 요소 추가
                    if (i == 0) {
                        result += addressList.get(0).getLevel1() + " " + addressList.get(0).getLevel2();
                        areaLevel1 = addressList.get(0).getLevel1();
                    } else {
                        if (areaLevel1.equals(addressList.get(i).getLevel1()))
                            result += ", " + addressList.get(i).getLevel2();
                        else {
                            result += ", " + addressList.get(i).getLevel1() + " " + addressList.get(i).getLevel2();
                            areaLevel1 = addressList.get(i).getLevel1();
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            result = "";
        }
        return result;
    }

    /**
     * Compares level1 only, ignoring case. In convertTutorAddressString a null level1 throws here,
     * and the catch turns that into an empty result.
     */
    public static int compareByLevel1(Address item1, Address item2) {
        return (item1.getLevel1().compareToIgnoreCase(item2.getLevel1()));
    }

    /**
     * True only when our address has all four levels non-empty and each equals the target's; a
     * null level in the target just compares unequal.
     */
    public static boolean checkSameAddress(Address ourAddress, Address targetAddress) {
        if (ourAddress == null ||
                StringUtil.isNullorEmpty(ourAddress.getLevel0()) ||
                StringUtil.isNullorEmpty(ourAddress.getLevel1()) ||
                StringUtil.isNullorEmpty(ourAddress.getLevel2()) ||
                StringUtil.isNullorEmpty(ourAddress.getLevel3())||
                targetAddress==null)
            return false;
        try {
            if (ourAddress.getLevel0().equals(targetAddress.getLevel0()) &&
                    ourAddress.getLevel1().equals(targetAddress.getLevel1()) &&
                    ourAddress.getLevel2().equals(targetAddress.getLevel2()) &&
                    ourAddress.getLevel3().equals(targetAddress.getLevel3()))
                return true;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Null or empty input is returned as is. Level3 is ignored, so of two addresses differing only
     * there, the first is kept. Only the IllegalArgumentException from containsSameLevels is
     * caught, and the item that caused it is skipped.
     */
    public static ArrayList<Address> getAddressListNoDuplicate(ArrayList<Address> list) {
        if (list == null || list.size() == 0)
            return list;
        ArrayList<Address> newList = new ArrayList<>();
        for (Address item : list) {
            if (newList.size() == 0)
                newList.add(item);
            else {
                try {
                    if (!containsSameLevels(newList, item))
                        newList.add(item);
                } catch (IllegalArgumentException e) {
                    continue;
                }
            }
        }
        if (newList.size() != 0)
            return newList;
        return list;
    }

    // level0~level2가 같은 주소가 이미 목록에 있는지 확인
    private static boolean containsSameLevels(ArrayList<Address> list, Address item) {
        // The caller always passes a non-empty list, so in practice only a null item raises this.
        if (list == null || list.size() == 0 || item == null)
            throw new IllegalArgumentException("Wrong parameter!");
        boolean exists = false;
        for (Address eachItem : list) {
            if (eachItem.getLevel0().equals(item.getLevel0()) &&
                    eachItem.getLevel1().equals(item.getLevel1()) &&
                    eachItem.getLevel2().equals(item.getLevel2())) {
                exists = true;
                break;
            }
        }
        return exists;
    }
}
