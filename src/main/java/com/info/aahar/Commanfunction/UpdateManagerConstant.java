/*
 * Declares an empty public class with no fields or methods.
 */
package com.info.aahar.Commanfunction;

public class UpdateManagerConstant
{
}
