/*
 * One pay point; getPayInfo builds the confirmation text from name and price.
 */
package com.belmemex.model;

public class PayItem{
	public String name;
	public String price;
	public String content;
	public String mmPayCode;
	public String getPayInfo() {
		return "点击“确认”后购买：" + name + "，需花费人民币："+ price + "元，点击“取消”取消本次购买。";
	}
}
