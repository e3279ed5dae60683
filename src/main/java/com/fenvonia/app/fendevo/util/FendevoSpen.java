/*
 * Reports whether the device looks like a supported model. The manufacturer must match a fixed
 * name, ignoring case, and the upper-cased model string must contain one of the listed codes.
 */
package com.fenvonia.app.fendevo.util;

import android.os.Build;

public class FendevoSpen
{
    private static String[] supportedModels = {"M480", "E230", "M500", "N700", "N900", "N510", "N80", "N710", "N719", "N025", "I717", "I922", "I889", "I317", "I605", "L900", "P60", "E160", "E250", "T879", "T889", "R950", "05D", "01F", "L22", "909S", "P550", "P555S", "P555K", "P900", "P905", "N750", "N910", "N915", "N916", "N920"};

    public static boolean IsSupportedModel()
    {
        boolean isSupported = false;
        if (Build.MANUFACTURER.equalsIgnoreCase("SAMSUNG"))
        {
            String currentModel = android.os.Build.MODEL.toUpperCase();
            for ( String model : supportedModels )
            {
                // This is a substring test, so a model "SM-N9005" matches the entry "N900", and a
                // short entry like "N80" matches any model containing it.
                if ( currentModel.contains(model) )
                {
                    isSupported = true;
                    break;
                }
            }
        }

        return isSupported;
    }
}
