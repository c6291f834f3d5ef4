/*
 * String constants for commodity codes and for the parameter names SNF and FAT, each value spelled
 * exactly like its field name, in upper case.
 */
package com.mellaren.rule.engine.util;

public interface QxProperties {

	public interface Commodities{
		
		String WHEAT = "WHEAT";
		String TURMERIC = "TURMERIC";
		String MILK = "MILK";
		String RICE = "RICE";
		String TEA = "TEA";
		String SOYABEAN = "SOYABEAN";
		String MUSTARD = "MUSTARD";
		String MILK_ADULTRANT = "MILK_ADULTRANT";
		String LICORICE = "LICORICE";
		String CHILLI = "CHILLI";
		
	
	}
	
	public interface Parameters{
		
		String SNF = "SNF";
		String FAT = "FAT";
	}
	
}
