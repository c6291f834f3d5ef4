package com.mellaren.rule.engine;

import com.mellaren.rule.engine.constants.MellarenRuleConstants;
import com.mellaren.rule.engine.exception.MellarenException;
import com.mellaren.rule.engine.util.MellarenEngineCache;
import com.mellaren.rule.engine.util.RuleResponse;
import com.mellaren.rule.engine.validator.MellarenDataValidator;
import com.mellaren.rule.engine.vo.Rule;

import java.util.List;
import java.util.Map;

/**
 * Please use this class for rule engine related calculation
 *
 *
 */
public class MellarenRuleEngine {
	
	private static MellarenRuleEngine instance;
	
	private final static String SEPERATOR = "-";
	
	private MellarenRuleEngine(){
		
	}
	
	public static MellarenRuleEngine getInstance(){
		if(instance == null){
			instance = new MellarenRuleEngine();
		}
		return instance;
	}
	
	/**
	 * This method is getting used for get price calculation based on commodity parameters and quantity
	 * @param commodity
	 * @param parameters
	 * @param quantity
	 * @return
	 */
	public RuleResponse getPrice(String commodity,
			Map<String, Double> parameters, Double quantity) throws MellarenException{
		// Upper-casing here means cache keys (commodity_code) must be upper case to be found.
		if(commodity != null){
			commodity = commodity.toUpperCase();
		}
		// Checked before validation so a missing or non-positive quantity gets this code, not the
		// validator's.
		if(quantity == null || quantity <= 0d){
			throw new MellarenException("QTY101001", "Quantity cannot be null or 0");
		}
		
		MellarenDataValidator.validate(commodity, parameters, quantity);
		Double response = calculatePrice(commodity, parameters);
		if(response != null){
			// The rule yields a unit price; e.g. unit price 40.0 with quantity 2.5 gives 100.0.
			response = response * quantity;
		}
		return new RuleResponse(response);
	}
	
	/**
	 * Calculate unit price for the commodity based on its rule type
	 * @param commodity
	 * @param parameters
	 * @return
	 */
	private Double calculatePrice(String commodity, Map<String, Double> parameters){
		Rule rule = MellarenEngineCache.getRule(commodity);
		
		List<String> ruleParameters = rule.getRuleParameters();
		Double amount = null;
		switch (rule.getRuleType()) {
		case MellarenRuleConstants.RuleType.MATRIX:
		case MellarenRuleConstants.RuleType.BASIC:
			amount = calculateBasicOrMatrixRule(commodity, ruleParameters, parameters);
			break;
		case MellarenRuleConstants.RuleType.EXACT:
			// Returns straight away, skipping the null check below.
			return MellarenEngineCache.getUnitPriceForDefaultRule(commodity);
		case MellarenRuleConstants.RuleType.RANGE:
			amount = calculateRangeRule(commodity, ruleParameters,parameters);
			break;
		default:
			break;
		}
		// A missing price entry for the given inputs surfaces as an out-of-range error.
		if(amount == null){
			throw new MellarenException("QXP1001", "Out of range input");
		}
		return amount;
	}

	/**
	 * Calculate price for range rule using the first rule parameter
	 * @param commodity
	 * @param ruleParameters
	 * @param parameters
	 * @return
	 */
	private Double calculateRangeRule(String commodity, List<String> ruleParameters,
			Map<String, Double> parameters) {
		if(ruleParameters.size() >  0){
			// Only the first rule parameter drives a range lookup; any others are ignored.
			return MellarenEngineCache.getUnitPriceForRangeRule(commodity, parameters.get(ruleParameters.get(0)));
		}
		return null;
	}

	/**
	 * Calculate price for basic and matrix rule
	 * @param commodity
	 * @param ruleParameters
	 * @param parameters
	 * @return
	 */
	private Double calculateBasicOrMatrixRule(String commodity,
			List<String> ruleParameters, Map<String, Double> parameters) {
		// The key joins input values in rule_params order, e.g. [FAT, SNF] with 3.5 and 8.5 gives
		// "3.5-8.5". Values use Double's text form, so 3 becomes "3.0" and rule_data keys must
		// match that.
		StringBuffer inputKey = new StringBuffer();
		for (String param : ruleParameters) {
			inputKey.append(parameters.get(param)).append(SEPERATOR);
		}
		if(inputKey.length() > 0){
			// Drops the trailing separator; with no rule parameters no lookup is made.
			return MellarenEngineCache.getUnitPriceForMatrixOrBasicRule(commodity, inputKey.substring(0, inputKey.length()-1));
		}
		return null;
	}

	public static void main(String[] args) {
		System.out.println(MellarenRuleEngine.getInstance().getPrice(null, null, null));
	}
	
}
