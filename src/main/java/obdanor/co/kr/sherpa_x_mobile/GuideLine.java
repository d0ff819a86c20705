package obdanor.co.kr.sherpa_x_mobile;

// 모드별 가이드 라인 정의 객체
class GuideLine {
	/**
	 * Immutable set of thresholds for one guideline mode. Every field is final, so changing a
	 * value needs a new instance.
	 */
	private final int compDepthMin;
	private final int compDepthMax;
	private final int compValidLine;
	private final int respVolumeMin;
	private final int respVolumeMax;
	private final float respTimeMin;
	private final float respTimeMax;
	private final int respValidLine;
	private final int limitVelocity;
	private final int handsOffTime;
	
	private final int compCount;
	private final int respCount;
	
	//inch_value//
	private final float compDepthMin_inch;
	private final float compDepthMax_inch;
	
	// 압박 deltaV 기준 최소/최대
	private final int compVelocityMin;
	private final int compVelocityMax;	

		
	// 생성자 [Constructor]
	public GuideLine(int compVelocityMin, int compVelocityMax, int compDepthMin, int compDepthMax,
			int compValidLine, int handsOffTime, float respTimeMin, float respTimeMax,int respVolumeMin
					, int respVolumeMax, int limitVelocity, int respValidLine, int compCount, int respCount,
					float compDepthMin_inch, float compDepthMax_inch) {
		// The constructor takes 16 arguments in an order that differs from the field order, and
		// most are int. Swapped arguments compile without error, so match call sites to the
		// parameter list.
		this.compVelocityMin = compVelocityMin;
		this.compVelocityMax = compVelocityMax;
		this.compDepthMin = compDepthMin;
		this.compDepthMax = compDepthMax;
		this.compValidLine = compValidLine;
		this.handsOffTime = handsOffTime;
		this.respTimeMin = respTimeMin;
		this.respTimeMax = respTimeMax;
		this.respVolumeMin = respVolumeMin;
		this.respVolumeMax = respVolumeMax;
		this.limitVelocity = limitVelocity;
		this.respValidLine = respValidLine;
		this.compCount = compCount;
		this.respCount = respCount;

		this.compDepthMin_inch = compDepthMin_inch; //inch_value
		this.compDepthMax_inch = compDepthMax_inch;
	}
	
	// 압박 deltaV 기준 최소값
	public int getCompVelocityMin()
	{
		return compVelocityMin;
	}
		
	// 압박 deltaV 기준 최대값
	public int getCompVelocityMax()
	{
		return compVelocityMax;
	}
	
	// 압박 깊이 기준 최소값
	public int getCompDepthMin()
	{
		return compDepthMin;
	}
	// 압박 깊이 기준 최대값
	public int getCompDepthMax()
	{
		return compDepthMax;
	}
	
	// 압박 유효 선
	public int getCompValidLine()
	{
		return compValidLine;
	}
	
	public int getHandsOffTime()
	{
		return handsOffTime;
	}
	
	// 팽창-> 수축 최소 시간
	public float getRespTimeMin()
	{
		// Breath times are floats, unlike the other thresholds, which are int.
		return respTimeMin;
	}
	// 팽창-> 수축 최대 시간
	public float getRespTimeMax()
	{
		return respTimeMax;
	}
	
	// 팽창 부피 압력 최소값
	public int getRespVolumeMin()
	{
		return respVolumeMin;
	}
	
	// 팽창 부피 최대 압력값
	public int getRespVolumeMax()
	{
		return respVolumeMax;
	}
	
	// 팽창 유속 최대 한계
	public int getLimitVelocity()
	{
		return limitVelocity;
	}
	
	// 호흡 유효 선
	public int getRespValidLine()
	{
		return respValidLine;
	}
	
	// 압박 유효 Count 값
	public int getCompCount()
	{
		return compCount;
	}
	// 호흡 유효 Count 값
	public int getRespCount()
	{
		return respCount;
	}
	
	//inch_value//
	public float getCompDepthMin_inch()
	{
		return compDepthMin_inch;
	}
	
	public float getCompDepthMax_inch()
	{
		return compDepthMax_inch;
	}
	
}
