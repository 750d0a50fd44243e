package com.info.aahar.Commanfunction;

/**
 * SOAP parameter names shared by the requests.
 */
public class ParameterUtill {
    // The device id parameter of DeviceRegistration
    public static String imeiNo = "imeiNo";
}
