/*
 * Rule type names that the engine and validator match against each rule's type, plus the rule_data
 * key holding an EXACT rule's price.
 */
package com.mellaren.rule.engine.constants;

public interface MellarenRuleConstants {

	public interface RuleType{

		String EXACT = "EXACT";
		String RANGE = "RANGE";
		String BASIC = "BASIC";
		String MATRIX = "MATRIX";
		String DEFAULT_PRICE_KEY = "default_price";
		
	}
	
	
	public interface Commodities{
		
		String MILK = "MILK";
		String TURMERIC = "TURMERIC";
		String WATER = "WATER";
		
	}
	
	
}
