package ultimate.tournament.creator.free;

import java.io.Serializable;

/**
 * One best-of series between two teams. It is serialized inside the saved tournament, so its
 * fields are part of the save file format.
 */
public class PlayoffSeries implements Serializable
{
	/**
	 * Save files written with this value only load while it stays the same.
	 */
	private static final long serialVersionUID = 5383083947343449544L;

	//Information about high and low seeds
	private Team highSeed;
	private Team lowSeed;
	private int teamsAdded;
	
	//Current status of the game
	private int bestOf;
	private int highSeedGamesWon;
	private int lowSeedGamesWon;
	
	//Information about the final outcome
	private Team seriesWinner;
	private Team seriesLoser;
	private int thisSeries;
	
	//Information about the source of the teams
	private String howString;
	private int seriesFrom;
	private int tierFrom;
	private boolean isOver;

	
	//Constructor creates a new playoff series
	private PlayoffSeries(int bestOf, int thisSeries)
	{
		highSeed = null;
		lowSeed = null;
		teamsAdded = 0;
		
		this.bestOf = bestOf;
		highSeedGamesWon = 0;
		lowSeedGamesWon = 0;
		seriesWinner = null;
		seriesLoser = null;
		this.thisSeries = thisSeries;
		
		howString = null;
		seriesFrom = -1;
		tierFrom = -1;
		
		isOver = false;
	}
	
	//Creates a new instance of a playoff class
	public static PlayoffSeries createNewPlayoffSeries(int bestOf, int thisSeries)
	{
		return new PlayoffSeries(bestOf, thisSeries);
		
	}

	//Adds a new team to the series
	public void addTeam(Team newTeam, String howString, int seriesFrom, int tierFrom)
	{

		//Add the low seed
		if(teamsAdded == 0)
		{
			// Only the first team's call records the source of the opponent still to come; the
			// source arguments of the second call are ignored.
			lowSeed = newTeam;
			this.howString = howString;
			this.seriesFrom = seriesFrom;
			this.tierFrom = tierFrom;
		}
		//Add the high seed
		if(teamsAdded == 1)
		{
			// After the swap the high seed has the smaller seed number. Seeds 6 and 3 give high
			// seed 3 and low seed 6.
			highSeed = newTeam;
			
			//double check to make sure low seed is ok
			if(lowSeed.getSeed() < highSeed.getSeed())
			{
				Team temp = lowSeed;
				lowSeed = highSeed;
				highSeed = temp;
			}
			
		}
		// Each further call still increments the count, so shouldInitialize is true only after
		// exactly two teams.
		teamsAdded ++;
	}
	
	//Returns whether both teams have been added
	public boolean shouldInitialize()
	{
		return teamsAdded == 2;
		
	}
	
	//Creates a string for the leaderboard based on the current status
	public String toString(int myTier)
	{
		if(teamsAdded == 2)
		{
			return "Series " + Integer.toString(thisSeries) + "\n" + highSeed.getSeed() + ") " + highSeed.getName() + ": " + highSeedGamesWon + "\n" + lowSeed.getSeed() + ") " + lowSeed.getName() + ": " + lowSeedGamesWon + "\n";
		}
		else
		{
			// With one team added, lowSeed holds it and the opponent is shown by its source. Tier
			// 2 sources get an "L" before the series number, so seriesFrom 2 shows "Series L2".
			// Calling this before any team is added throws on lowSeed.
			if(tierFrom == 2)
			{
				return "Series " + Integer.toString(thisSeries) + "\n" + lowSeed.getSeed() + ") " + lowSeed.getName() + "\nvs " + howString + " Series L" + Integer.toString(seriesFrom) + "\n";
			}
			else
			{
				return "Series " + Integer.toString(thisSeries) + "\n" + lowSeed.getSeed() + ") " + lowSeed.getName() + "\nvs " + howString + " Series " + Integer.toString(seriesFrom) + "\n";

			}
		}
	}
	
	//Creates a string for the leaderboard based on the current status
	public String toString(int myTier, String howString1, int series1, int tierFrom1, String howString2, int series2, int tierFrom2)
	{
		// Label for a series with neither team known yet. Only tier 2 gets the "L" prefix; any
		// other tier value is printed without it.
		if(tierFrom1 == 2 && tierFrom2 == 2)
		{
			return "Series " + Integer.toString(thisSeries) + "\n" + howString1 + " Series L" + Integer.toString(series1) + " vs " + howString2 + " Series L" + Integer.toString(series2) + "\n";
		}
		else if(tierFrom1 == 2 && tierFrom2 == 1)
		{
			return "Series " + Integer.toString(thisSeries) + "\n" + howString1 + " Series L" + Integer.toString(series1) + " vs " + howString2 + " Series " + Integer.toString(series2) + "\n";
		}
		else if(tierFrom1 == 1 && tierFrom2 == 2)
		{
			return "Series " + Integer.toString(thisSeries) + "\n" + howString1 + " Series " + Integer.toString(series1) + " vs " + howString2 + " Series L" + Integer.toString(series2) + "\n";
		}
		else
		{	
			return "Series " + Integer.toString(thisSeries) + "\n" + howString1 + " Series " + Integer.toString(series1) + " vs " + howString2 + " Series " + Integer.toString(series2) + "\n";
		}
	}
	
	//Creates a string for the leaderboard based on the current status
		public String toStringGrand(int myTier)
		{
			if(teamsAdded == 2)
			{
				return "Grand-Final\n" + highSeed.getSeed() + ") " + highSeed.getName() + ": " + highSeedGamesWon + "\n" + lowSeed.getSeed() + ") " + lowSeed.getName() + ": " + lowSeedGamesWon + "\n";
			}
			else
			{
				// Same layout as toString but headed "Grand-Final".
				if(tierFrom == 2)
				{
					return "Grand-Final\n" + lowSeed.getSeed() + ") " + lowSeed.getName() + "\nvs " + howString + " Series L" + Integer.toString(seriesFrom) + "\n";
				}
				else
				{
					return "Grand-Final\n" + lowSeed.getSeed() + ") " + lowSeed.getName() + "\nvs " + howString + " Series " + Integer.toString(seriesFrom) + "\n";

				}
			}
		}
		
		//Creates a string for the leaderboard based on the current status
		public String toStringGrand(int myTier,String howString1, int series1, int tierFrom1, String howString2, int series2, int tierFrom2)
		{
			if(tierFrom1 == 2 && tierFrom2 == 2)
			{
				return "Grand-Final\n" + howString1 + " Series L" + Integer.toString(series1) + " vs " + howString2 + " Series L" + Integer.toString(series2) + "\n";
			}
			else if(tierFrom1 == 2 && tierFrom2 == 1)
			{
				return "Grand-Final\n" + howString1 + " Series L" + Integer.toString(series1) + " vs " + howString2 + " Series " + Integer.toString(series2) + "\n";
			}
			else if(tierFrom1 == 1 && tierFrom2 == 2)
			{
				return "Grand-Final\n" + howString1 + " Series " + Integer.toString(series1) + " vs " + howString2 + " Series L" + Integer.toString(series2) + "\n";
			}
			else
			{	
				return "Grand-Final\n" + howString1 + " Series " + Integer.toString(series1) + " vs " + howString2 + " Series " + Integer.toString(series2) + "\n";
			}
		}
	
	//Returns the highest seed
	public Team getHighSeed()
	{
		return highSeed;
	}
	
	//Returns the lower seed
	public Team getLowSeed()
	{
		return lowSeed;
	}
	
	//Returns the number of teams added so far
	public int getTeamsAdded()
	{
		return teamsAdded;
	}

	//Play a game and increment the number played
	public boolean playGame(int highSeedScore, int lowSeedScore) 
	{
		

		// A series is won at (bestOf + 1) / 2 games: best of 5 needs 3, best of 3 needs 2, and by
		// integer division best of 4 also needs 2. Equal scores change nothing.
		if(highSeedScore > lowSeedScore)
		{
			highSeedGamesWon++;

			// The equality check makes this true only on the game that reaches the target.
			if(highSeedGamesWon == (bestOf + 1) / 2)
			{
				seriesWinner = highSeed;
				seriesLoser = lowSeed;
				isOver = true;
				return true;
			}
		}
		if(highSeedScore < lowSeedScore)
		{
			lowSeedGamesWon++;

			if(lowSeedGamesWon == (bestOf + 1) / 2)
			{
				seriesWinner = lowSeed;
				seriesLoser = highSeed;
				isOver = true;
				return true;
			}
		}
		
		//if neither of these happen, can only return false because series is not over
		return false;
	}
	
	//Return the status of the series
	public boolean isOver()
	{
		return isOver;
	}
	
	//Returns a pointer to the winning team in the series
	public Team getWinner()
	{
		// Null until a call to playGame has ended the series.
		return seriesWinner;
	}
	
	//Returns a pointer to the losing team in the series
	public Team getLoser()
	{
		return seriesLoser;
	}

}
