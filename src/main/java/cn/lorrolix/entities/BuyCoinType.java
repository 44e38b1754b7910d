/*
 * Lists the purchasable products, each with a product id, image path, amount, original and current
 * price, and two display flags. Entries built with the six-argument constructor copy their single
 * price into both origPrice and price, while seven-argument entries carry a separate original
 * price.
 */
package cn.lorrolix.entities;

/**
 * 购买金币或其他产品的类型
 */
public enum BuyCoinType{	
	//产品id, 图片名， 金币数量， 原价格， 现在价格， 是否推荐， 是否划算
	coins1("blastpenguin_coins1", "interface/coins1", 1000, 0.99f, false, false),
	coins2("blastpenguin_coins2", "interface/coins2", 5500, 4.99f, false, false),
	/**
	 * coins3 is the only entry with popular set to true.
	 */
	coins3("blastpenguin_coins3", "interface/coins3", 12000, 9.99f, true, false),
	coins4("blastpenguin_coins4", "interface/coins4", 26000, 19.99f, false, false),
	coins5("blastpenguin_coins5", "interface/coins5", 100000, 49.99f, false, false),
	/**
	 * coins6 is the only entry with best set to true.
	 */
	coins6("blastpenguin_coins6", "interface/coins6", 250000, 99.99f, false, true),

	/** 周卡 */
	weekly("blastpenguin_weekly", "interface/coins1", 10000, 7.99f, 3.99f, false, false),
	/** 月卡 */
	monthly("blastpenguin_monthly", "interface/coins1", 26000,19.99f , 9.99f, false, false),
	/** 年卡 */
	yearly("blastpenguin_yearly", "interface/coins1", 36500, 99.99f, 49.99f, false, false),

	passLevel("blastpenguin_passlevel", "interface/coins1", 1, 0.99f,  false, false),

	/**
	 * Uses the seven-argument form, so origPrice is 4.99 and price is 2.99.
	 */
	savingCoin("blastpenguin_saving_coin", "interface/savingCoins", 5000, 4.99f, 2.99f, false, false),

	beginnerPack("blastpenguin_beginner_pack", "interface/coins1", 1, 0.99f,  false, false),
	/** 双倍奖励 */
	doubleReward("blastpenguin_double_reward", "interface/coins1", 1, 0.99f,  false, false),
	/**
	 * This semicolon ends the constant list; the fields and constructors that follow need it.
	 */
	;

	public String produceId;
	public String imageName;
	/** 金币数量 */
	public int count;
	/** 原始价格 */
	public float origPrice;
	/** 现在价格 */
	public float price;
	/** 是否推荐 */
	public boolean popular;
	/** 是否划算 */
	public boolean best;
	
	private BuyCoinType(String produceId, String imageName, int count, float origPrice, float price, boolean popular,
			boolean best) {
		this.produceId = produceId;
		this.imageName = imageName;
		this.count = count;
		this.origPrice = origPrice;
		this.price = price;
		this.popular = popular;
		this.best = best;
	}
	
	private BuyCoinType(String produceId, String imageName, int count, float price, boolean popular,
			boolean best) {
		// Example: coins1 passes 0.99 once and ends with origPrice and price both 0.99.
		this(produceId, imageName, count, price, price, popular, best);
	}
	
}
