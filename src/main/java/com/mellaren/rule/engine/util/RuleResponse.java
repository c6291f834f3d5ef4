package com.mellaren.rule.engine.util;

/**
 * Response of the rule engine holding the calculated price
 *
 */
public class RuleResponse {

	/**
	 * Total for the requested quantity, e.g. 2.5 times 4.0 gives 10.0.
	 */
	private final Double price;

	public RuleResponse(Double price) {
		this.price = price;
	}

	public Double getPrice() {
		return price;
	}

	@Override
	public String toString() {
		return "RuleResponse [price=" + price + "]";
	}

}
