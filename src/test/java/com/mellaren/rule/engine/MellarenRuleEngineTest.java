/*
 * Tests drive the rule engine end to end through the static rule cache, the singleton engine and
 * the error codes it throws. Every test starts from the four-rule set loaded before it, and some
 * tests replace that set with their own. Prices come from the singleton's getPrice, and failures
 * are checked by their MellarenException code alone.
 */
package com.mellaren.rule.engine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mellaren.rule.engine.exception.MellarenException;
import com.mellaren.rule.engine.util.MellarenEngineCache;
import com.mellaren.rule.engine.vo.Rule;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

/**
 * Tests of the rule engine through the rule cache, the validator and getPrice
 *
 */
class MellarenRuleEngineTest {

	/**
	 * Written with single quotes so the JSON needs no escaping; each rule type is shown once.
	 */
	private static final String RULES = "["
			+ "{'rule_type':'EXACT','commodity_code':'WATER','rule_data':{'default_price':2.5}},"
			+ "{'rule_type':'RANGE','commodity_code':'TURMERIC','rule_params':['CURCUMIN'],'rule_data':{'0-3':100.0,'3.01-6':150.0}},"
			+ "{'rule_type':'BASIC','commodity_code':'RICE','rule_params':['GRADE'],'rule_data':{'1.0':40.0}},"
			+ "{'rule_type':'MATRIX','commodity_code':'MILK','rule_params':['FAT','SNF'],'rule_data':{'3.5-8.5':30.0}}"
			+ "]";

	@BeforeEach
	void loadRules() {
		// The cache is static and some tests overwrite it, so it is reloaded before every test.
		load(RULES);
	}

	/**
	 * Load a rule set written with single quotes
	 * @param rules
	 */
	private static void load(String rules) {
		// Turns every single quote into a double quote, so rule text here can never hold an
		// apostrophe.
		MellarenEngineCache.buildRulesCache(rules.replace('\'', '"'));
	}

	private static Double price(String commodity, Map<String, Double> parameters, Double quantity) {
		return MellarenRuleEngine.getInstance().getPrice(commodity, parameters, quantity).getPrice();
	}

	private static String code(Executable call) {
		return assertThrows(MellarenException.class, call).getCode();
	}

	@Test
	void loadsRuleSetFromJsonAndFromRuleList() {
		assertTrue(MellarenEngineCache.isRuleForCommodityExists("MILK"));
		assertFalse(MellarenEngineCache.isRuleForCommodityExists("TEA"));

		Rule rule = new Rule();
		rule.setRuleType("EXACT");
		rule.setCommodityCode("TEA");
		rule.setRulePrices(Map.of("default_price", 7.0));
		// Building from a rule list replaces the whole cache, which is why MILK is gone
		// afterwards.
		MellarenEngineCache.buildRulesCache(List.of(rule));
		assertTrue(MellarenEngineCache.isRuleForCommodityExists("TEA"));
		assertFalse(MellarenEngineCache.isRuleForCommodityExists("MILK"));
		// The EXACT default price of 7.0 times a quantity of 2.0 gives 14.0.
		assertEquals(14.0, price("TEA", null, 2.0));
	}

	@Test
	void exactRulePricesDefaultPriceTimesQuantity() {
		// Lowercase "water" still finds the WATER rule, giving 2.5 times 4.0, which is 10.0.
		assertEquals(10.0, price("water", null, 4.0));
	}

	@Test
	void rangeRulePricesTheRangeHoldingTheFirstParameter() {
		// A CURCUMIN value of 4.0 falls in 3.01-6, so the price is 150.0 times 2.0, which is
		// 300.0.
		assertEquals(300.0, price("TURMERIC", Map.of("CURCUMIN", 4.0), 2.0));
	}

	@Test
	void basicAndMatrixRulesPriceTheKeyOfParameterValues() {
		assertEquals(80.0, price("RICE", Map.of("GRADE", 1.0), 2.0));
		// The key follows the rule_params order FAT then SNF, not the map order, so it is
		// "3.5-8.5", and 30.0 times 3.0 is 90.0.
		assertEquals(90.0, price("MILK", Map.of("SNF", 8.5, "FAT", 3.5), 3.0));
	}

	@Test
	void requestChecksRejectBadRequests() {
		assertEquals("QTY101001", code(() -> price("WATER", null, null)));
		// A zero quantity is rejected with the same code as a missing one.
		assertEquals("QTY101001", code(() -> price("WATER", null, 0.0)));
		assertEquals("QXR1001", code(() -> price(" ", null, 1.0)));
		assertEquals("QXR1002", code(() -> price("TEA", null, 1.0)));
		assertEquals("QXR1007", code(() -> price("RICE", Map.of(), 1.0)));
		assertEquals("QXR1009", code(() -> price("TURMERIC", Map.of("FAT", 1.0), 1.0)));
		assertEquals("QXR1010", code(() -> price("MILK", Map.of("FAT", 3.5), 1.0)));
	}

	@Test
	void ruleSetChecksRejectBadRules() {
		// These broken rule sets load without error and fail only when priced; a text that is not
		// JSON fails at load.
		load("[{'rule_type':'EXACT','commodity_code':'WATER'}]");
		assertEquals("QXR1004", code(() -> price("WATER", null, 1.0)));
		load("[{'rule_type':'BASIC','commodity_code':'RICE','rule_data':{'1.0':40.0}}]");
		assertEquals("QXR1005", code(() -> price("RICE", Map.of("GRADE", 1.0), 1.0)));
		load("[{'rule_type':'EXACT','commodity_code':'WATER','rule_data':{'price':2.5}}]");
		assertEquals("QXR1006", code(() -> price("WATER", null, 1.0)));
		load("[{'rule_type':'RANGE','commodity_code':'TURMERIC','rule_params':['CURCUMIN'],'rule_data':{'3':100.0}}]");
		assertEquals("QC1001", code(() -> price("TURMERIC", Map.of("CURCUMIN", 3.0), 1.0)));
		assertEquals("QPAR10001", code(() -> load("not a rule set")));
	}

	@Test
	void noMatchingKeyOrRangeIsOutOfRange() {
		// A value of 9.0 lies past every range, and a GRADE of 2.0 has no "2.0" key.
		assertEquals("QXP1001", code(() -> price("TURMERIC", Map.of("CURCUMIN", 9.0), 1.0)));
		assertEquals("QXP1001", code(() -> price("RICE", Map.of("GRADE", 2.0), 1.0)));
	}

}
