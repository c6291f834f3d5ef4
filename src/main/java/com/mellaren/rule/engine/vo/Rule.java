/*
 * Holds one commodity's pricing rule as Jackson reads it from JSON, with the snake_case property
 * names mapped onto fields; null fields are left out when it is serialized.
 */
package com.mellaren.rule.engine.vo;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;
import java.util.Map;

/**
 * Rule entity class to store the rule configuration 
 *
 *
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Rule {
	@JsonProperty("rule_type_id")
	Long ruleTypeId;
	
	@JsonProperty("rule_type")
	String ruleType;
	
	@JsonProperty("commodity_code")
	String commodityCode;
	
	@JsonProperty("rule_code")
	String ruleCode;
	
	/**
	 * Unit prices keyed by default_price for EXACT, by the request values joined with dashes for
	 * BASIC and MATRIX (FAT 4.5 and SNF 8.5 give "4.5-8.5"), and by "low-high" bounds for RANGE.
	 */
	@JsonProperty("rule_data")
	Map<String,Double> rulePrices;
	
	/**
	 * Order matters: BASIC and MATRIX keys join the values in this order, and RANGE uses only the
	 * first name.
	 */
	@JsonProperty("rule_params")
	List<String> ruleParameters;
	
	
	public Long getRuleTypeId() {
		return ruleTypeId;
	}

	public void setRuleTypeId(Long ruleTypeId) {
		this.ruleTypeId = ruleTypeId;
	}

	public String getRuleType() {
		return ruleType;
	}

	public void setRuleType(String ruleType) {
		this.ruleType = ruleType;
	}

	public String getCommodityCode() {
		return commodityCode;
	}

	public void setCommodityCode(String commodityCode) {
		this.commodityCode = commodityCode;
	}

	public String getRuleCode() {
		return ruleCode;
	}


	public void setRuleCode(String ruleCode) {
		this.ruleCode = ruleCode;
	}

	public Map<String, Double> getRulePrices() {
		return rulePrices;
	}

	public void setRulePrices(Map<String, Double> rulePrices) {
		this.rulePrices = rulePrices;
	}

	public List<String> getRuleParameters() {
		return ruleParameters;
	}

	public void setRuleParameters(List<String> ruleParameters) {
		this.ruleParameters = ruleParameters;
	}

}
