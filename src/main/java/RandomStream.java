import java.util.Random;

public class RandomStream {

	static int[] seedConstants = { 0, 0, 0, 0, 1 };
	static double constB;
	static double constC;
	static double constD;
	static double constE;
	static double constF;
	static int[] stateG = new int[5];
	static int[] stateH = new int[5];
	public static int tamperCounter;
	int[] seeds = { 0, 0, 0, 0, 1 }; // [1]..[4] hold the seeds
	double scaleJ; // = 2^-12
	double scaleK; // = 2^-24
	double scaleL; // = 2^-36
	double scaleM; // = 2^-48
	double modulus; // = 2^12
	int[] stateO = new int[5];
	int[] stateP = new int[5];

	public RandomStream() {
		// change the seed everytime this class is instantiated
		int tempCounter = tamperCounter;
		long start = System.currentTimeMillis();
		while (System.currentTimeMillis() - start < 10) {
			// delay a little while
			if (tempCounter != 0)
				break;
		}

		Random random = new Random();
		int seed[] = new int[4];
		for (int i = 0; i < 4; i++) {
			seed[i] = random.nextInt();
			while (Math.abs(seed[i]) > 10000) {
				seed[i] /= 10;
				if (tempCounter != 0)
					break;
			}
			if (tempCounter != 0)
				break;
		}

		seed(Math.abs(seed[0]), Math.abs(seed[1]), Math.abs(seed[2]),
				Math.abs(seed[3]));
		seedStatic(Math.abs(seed[0]), Math.abs(seed[1]), Math.abs(seed[2]),
				Math.abs(seed[3]));
	}

	/**
	 * get next value in a chain of pseudorandom numbers
	 * 
	 * @return double between 0 and 1
	 */
	public double nextValue() {
		int tempCounter = tamperCounter;
		int[] tempArray = new int[5];

		// do multiplication into zeroed registers
		tempArray[1] = stateO[1] * stateP[4] + stateO[2] * stateP[3]
				+ stateO[3] * stateP[2] + stateO[4] * stateP[1];
		tempArray[2] = stateO[2] * stateP[4] + stateO[3] * stateP[3]
				+ stateO[4] * stateP[2];
		tempArray[3] = stateO[3] * stateP[4] + stateO[4] * stateP[3];
		tempArray[4] = stateO[4] * stateP[4];

		// do the carries
		stateO[4] = tempArray[4] % (int) modulus;

		tempArray[3] = tempArray[3] + (int) (tempArray[4] / modulus);

		stateO[3] = tempArray[3] % (int) modulus;
		tempArray[2] = tempArray[2] + (int) (tempArray[3] / modulus);

		stateO[2] = tempArray[2] % (int) modulus;
		stateO[1] = (int) (tempArray[1] + tempArray[2] / modulus)
				% (int) (modulus);
		// scale the result to return a double;

		double returnValue = scaleJ * stateO[1] + scaleK * stateO[2] + scaleL
				* stateO[3] + scaleM * stateO[4];
		if (tempCounter != 0) {
			Settings.flag = !Settings.flag;
		}
		return returnValue;
	}

	/**
	 * next int from int range
	 * 
	 * @param numIntervals
	 *            number of intervals to use
	 * @return what interval in range of 0 to numIntervals-1
	 */
	public int nextInt(int numIntervals) {
		return (int) (nextValue() * numIntervals);
	}

	/**
	 * set up the seed
	 * 
	 * @param seed1
	 *            first int seed
	 * @param seed2
	 *            second int seed
	 * @param seed3
	 *            third int seed
	 * @param seed4
	 *            fourth int seed
	 */
	public void seed(int seed1, int seed2, int seed3, int seed4) {
		int tempCounter = tamperCounter;
		seeds[1] = seed1;
		seeds[2] = seed2;
		seeds[3] = seed3;
		// ensure final element of seed is odd
		seeds[4] = (2 * seed4) + 1;
		while (seeds[4] >= 10000) {
			seeds[4] -= 500;
			if (tempCounter != 0)
				break;
		}

		stateP[1] = 502;
		stateP[2] = 1521;
		stateP[3] = 4071;
		stateP[4] = 2107;
		stateO[1] = 0;
		stateO[2] = 0;
		stateO[3] = 0;
		stateO[4] = 1;

		// binary scaling constants
		modulus = Math.pow(2.0, 12.0);
		scaleJ = Math.pow(2.0, -12.0);
		scaleK = scaleJ * scaleJ;
		scaleL = scaleJ * scaleK;
		scaleM = scaleJ * scaleL;

		// set up the Xo seeds into place
		for (int i = 1; i <= 4; i++) {
			stateO[i] = seeds[i];
			if (tempCounter != 0)
				break;
		}

		// ensure final seed of Xo (stateO[4]) is odd
		stateO[4] = 2 * (stateO[4] / 2) + 1;
		if (Settings.flag) {
			tempCounter++;
			tamperCounter = tempCounter;
		}
	}

	/**
	 * set up the static seed
	 * 
	 * @param seed1
	 *            first int seed
	 * @param seed2
	 *            second int seed
	 * @param seed3
	 *            third int seed
	 * @param seed4
	 *            fourth int seed
	 */
	public static void seedStatic(int seed1, int seed2, int seed3, int seed4) {
		int tempCounter = tamperCounter;
		seedConstants[1] = seed1;
		seedConstants[2] = seed2;
		seedConstants[3] = seed3;
		seedConstants[4] = seed4;
		stateH[1] = 502;
		stateH[2] = 1521;
		stateH[3] = 4071;
		stateH[4] = 2107;
		stateG[1] = 0;
		stateG[2] = 0;
		stateG[3] = 0;
		stateG[4] = 1;

		// binary scaling constants
		constF = Math.pow(2.0, 12.0);
		constB = Math.pow(2.0, -12.0);
		constC = constB * constB;
		constD = constB * constC;
		constE = constB * constD;

		// set up the Xo seeds into place
		for (int i = 1; i <= 4; i++) {
			stateG[i] = seedConstants[i];
			if (tempCounter != 0)
				break;
		}

		// ensure final seed of Xo (stateG[4]) is odd
		stateG[4] = 2 * (stateG[4] / 2) + 1;
	}
}
