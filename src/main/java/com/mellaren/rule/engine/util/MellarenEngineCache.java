package com.mellaren.rule.engine.util;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.mellaren.rule.engine.constants.MellarenRuleConstants;
import com.mellaren.rule.engine.exception.MellarenException;
import com.mellaren.rule.engine.vo.Rule;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Cache utility for populating Cache of calculation and get cached result here.  
 *
 */
public class MellarenEngineCache {

	private static Map<String, Rule> commodityRuleCache = null;

	/**
	 * Build rule cache from rule list
	 * @param rules
	 */
	public static void buildRulesCache(List<Rule> rules){
		// Each build replaces the whole cache; a null list leaves it empty.
		commodityRuleCache = new HashMap<>();
		if(rules != null){
		for (Rule rule : rules) {
			// A later rule with the same commodity code overwrites an earlier one.
			commodityRuleCache.put(rule.getCommodityCode(), rule);
		}
		}
	}
	
	/**
	 * Parses a JSON array of rules; any failure, including one while building, becomes QPAR10001.
	 */
	public static void buildRulesCache(String rule){
		ObjectMapper mapper = new ObjectMapper();
		try {
			Rule[] ruleList =  mapper.readValue(rule, Rule[].class);
			MellarenEngineCache.buildRulesCache(Arrays.asList(ruleList));
		} catch (Exception e) {
			throw new MellarenException("QPAR10001", "Error while parsing json");
		}
	}
	
	/**
	 * Check for rule for commodity exists or not
	 * @param commodity
	 * @return
	 */
	public static boolean isRuleForCommodityExists(String commodity){
		return commodityRuleCache != null && commodityRuleCache.get(commodity) != null;
	}
	
	/**
	 * Get rule for commodity from cache
	 * @param commodity
	 * @return
	 */
	public static Rule getRule(String commodity) throws MellarenException{
		// Returns null when the cache was never built or is empty, as well as for unknown
		// commodities.
		if(commodityRuleCache != null && commodityRuleCache.size() > 0){
			return  commodityRuleCache.get(commodity);
		}
		return null;
	}
	
	/**
	 * Get unit price for matrix or basic rule
	 * @param commodity
	 * @param inputKey
	 * @return
	 * @throws MellarenException
	 */
	public static Double getUnitPriceForMatrixOrBasicRule(String commodity, String inputKey) throws MellarenException{
		Rule rule = getRule(commodity);
		if(rule != null && rule.getRulePrices() != null)
			return rule.getRulePrices().get(inputKey);
		return null;
	}
	
	/**
	 * Get Unit price for exact type rule
	 * @param commodity
	 * @return
	 * @throws MellarenException
	 */
	public static Double getUnitPriceForDefaultRule(String commodity) throws MellarenException{
		Rule rule = getRule(commodity);
		if(rule != null && rule.getRulePrices() != null)
			return rule.getRulePrices().get(MellarenRuleConstants.RuleType.DEFAULT_PRICE_KEY);
		return null;
	}
	
	/**
	 * Get unit price for range rule
	 * @param commodity
	 * @param inputValue
	 * @return
	 * @throws MellarenException
	 */
	public static Double getUnitPriceForRangeRule(String commodity, Double inputValue) throws MellarenException{
		Rule rule = getRule(commodity);
		if(rule != null && rule.getRulePrices() != null){
			Map<String, Double> rulePriceMap = rule.getRulePrices();
			// The first matching range in map iteration order wins, so overlapping ranges depend
			// on key order.
			for (Iterator<String> iterator = rulePriceMap.keySet().iterator(); iterator.hasNext();) {
				String key = iterator.next();
				// Keys look like "low-high"; a negative bound adds a part and fails the length
				// check.
				String[] keys = key.split("-");
				// Filter values
				if(keys.length != 2){
					throw new MellarenException("QC1001", "Invalid Rule Configuration For Range");
				}else if(Double.parseDouble(keys[0]) <= inputValue && Double.parseDouble(keys[1]) >= inputValue ){
					return rulePriceMap.get(key);
				}
			}
		}
		return null;
	}
	
}
