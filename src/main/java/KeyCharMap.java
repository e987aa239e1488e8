/**
 * Characters offered by each number key, in press order.
 */
public interface KeyCharMap
{
 static char[] keyZero = {'0'};
 static char[] keyOne = {'1', '.', '-'};
 static char[] keyTwo = {'a','b', 'c', '2'};
 static char[] keyThree = {'d','e', 'f', '3'};
 static char[] keyFour = {'g','h', 'i', '4'};
 static char[] keyFive = {'j','k', 'l', '5'};
 static char[] keySix = {'m','n', 'o', '6'};
 static char[] keySeven = {'p','q', 'r', 's', '7'};
 static char[] keyEight = {'t','u', 'v', '8'};
 static char[] keyNine = {'w','x', 'y', 'z', '9'};
}//end of interface
