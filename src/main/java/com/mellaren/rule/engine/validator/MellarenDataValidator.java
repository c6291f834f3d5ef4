/*
 * Checks a price request before the engine computes it: the commodity must be non-blank and have a
 * cached rule, the quantity must be positive, and the rule must carry price data. It then branches
 * on rule type: EXACT needs only the default price key, while BASIC, MATRIX and RANGE need a
 * non-empty rule parameter list and a request map containing every listed parameter. Any failure
 * throws MellarenException with its own code, and a normal return means the request passed.
 */
package com.mellaren.rule.engine.validator;

import com.mellaren.rule.engine.constants.MellarenRuleConstants;
import com.mellaren.rule.engine.exception.MellarenException;
import com.mellaren.rule.engine.util.MellarenEngineCache;
import com.mellaren.rule.engine.vo.Rule;

import java.util.List;
import java.util.Map;

/**
 * Validator class to validate request data
 *
 *
 */
public class MellarenDataValidator {

	/**
	 * Validate commodity, parameters and quantity  and rule information
	 * @param commodity
	 * @param parameters
	 * @param quantity
	 */
	public static void validate(String commodity, Map<String, Double> parameters, Double quantity) throws MellarenException{
		if(commodity == null ||commodity.trim().length() == 0){
			throw new MellarenException("QXR1001","Commodity cannot be empty");
		}
		
		// The lookup uses the commodity string exactly as given; the engine upper-cases it first,
		// so cached commodity codes must be upper case to be found.
		Rule rule = MellarenEngineCache.getRule(commodity);
		
		if(rule == null){
			throw new MellarenException("QXR1002", "Commodity not supported yet with rule engine in offline mode");
		}
		
		if(quantity == null || quantity <= 0){
			throw new MellarenException("QXR1003","Quantity is required");
		}
		
		// Checked here so that validateParameters can call containsKey on the price map without a
		// null check.
		if(rule.getRulePrices() == null || rule.getRulePrices().size() == 0){
			throw new MellarenException("QXR1004", "Invalid Configuration - Rule price data missing");
		}
		
		validateParameters(rule, commodity, parameters);
	}
	
	/**
	 * Validate the parameters
	 * @param rule
	 * @param commodity
	 * @param parameters
	 */
	private static void validateParameters(Rule rule , String commodity, Map<String, Double> parameters ){
		List<String> ruleParameters = rule.getRuleParameters();
		// EXACT rules are priced from the default_price entry alone, so their request parameters
		// are never examined.
		if(MellarenRuleConstants.RuleType.EXACT.equalsIgnoreCase(rule.getRuleType()) ){
			if(!rule.getRulePrices().containsKey(MellarenRuleConstants.RuleType.DEFAULT_PRICE_KEY)){
				throw new MellarenException("QXR1006", "Invalid configuration - Default price missing");
			}
			return ;
		}else if(ruleParameters == null || ruleParameters.size() == 0){
			throw new MellarenException("QXR1005", "Calculation parameters can't be empty");
		}
		
		
		// A rule type other than the three listed passes with no parameter check.
		switch (rule.getRuleType()) {
		case MellarenRuleConstants.RuleType.MATRIX:
		case MellarenRuleConstants.RuleType.BASIC:
			validateBasicOrMatrixRuleParams(ruleParameters, parameters);
			break;
		case MellarenRuleConstants.RuleType.RANGE:
			validateRangeRuleParams(ruleParameters,parameters);
			break;
		}
	}
	
	/**
	 * Validate if the parameters are empty or not
	 * @param parameters
	 * @param ruleParameters
	 */
	private static void validateIfParametersEmpty(Map<String, Double> parameters, List<String> ruleParameters) {
		if(parameters == null || parameters.size() == 0){
			throw new MellarenException("QXR1007", "Calculation parameters can't be empty");
		}else if(ruleParameters == null || ruleParameters.size() == 0){
			throw new MellarenException("QXR1008", "Invalid configuration - Rule parameters missing");
		}
	}

	/**
	 * Validate Range rule parameters
	 * @param ruleParameters
	 * @param parameters
	 */
	private static void validateRangeRuleParams(List<String> ruleParameters,Map<String, Double> parameters) {
		validateIfParametersEmpty(parameters,ruleParameters);
		
		// Each listed parameter must be present as a key; a key mapped to null still passes, since
		// only containsKey is tested.
		for (String parameter : ruleParameters) {
			if(!parameters.containsKey(parameter)){
				throw new MellarenException("QXR1009", parameter+" parameter is required for calculating price");
			}
		}
		
	}

	/**
	 * Validate basic and matrix rule parameters
	 * @param ruleParameters
	 * @param parameters
	 */
	private static void validateBasicOrMatrixRuleParams(
			List<String> ruleParameters, Map<String, Double> parameters) {
		validateIfParametersEmpty(parameters, ruleParameters);
		
		// The same presence check as for RANGE, reported with QXR1010, so the error code shows
		// which rule kind failed.
		for (String parameter : ruleParameters) {
			if(!parameters.containsKey(parameter)){
				throw new MellarenException("QXR1010", parameter+" parameter is required for calculating price");
			}
		}
	}
	
}
