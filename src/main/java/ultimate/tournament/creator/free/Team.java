/*
 * Holds one team's name, record and scoring totals. playGame and unPlayGame apply or reverse a
 * single result, using the points-per-win value fixed at creation, 1 point per tie and 0 per loss.
 * betterThan compares two teams for standings order, and the string methods format stats as table
 * columns.
 */
package ultimate.tournament.creator.free;

import java.io.Serializable;

public class Team implements Serializable {

	private static final long serialVersionUID = -5941698452876974413L;
	private String name;
	private int ptsForWin, ptsForTie, ptsForLoss, gamesPlayed, wins, ties, losses, ptsStandings, ptsFor, ptsAgainst, seed;
	
	private Team(String name, int ptsForWin){
		this.name = name;
		this.ptsForWin = ptsForWin;
		ptsForTie = 1;
		ptsForLoss = 0;
		gamesPlayed = 0;
		wins = 0;
		ties = 0;
		losses = 0;
		ptsStandings = 0;
		ptsFor = 0;
		ptsAgainst = 0;
		seed = 0;
	}
	
	public static Team createNewTeam(String name, int ptsForWin){
		return new Team(name, ptsForWin);
	}
	
	public String toString(){
		// The column widths match the header built in Tournament.toString: 21 for the name, 3 each
		// for GP, W, L and T, 4 for points, and 10 each for points for and against.
		return String.format("%-21s%3d%3d%3d%3d%4d%10d%10d", name, gamesPlayed , wins, losses, ties, ptsStandings, ptsFor, ptsAgainst);
	}
	
	/**
	 * Indexes 0 to 6 return games, wins, losses, ties, standings points, points for and points
	 * against, in the same order as the headings from Tournament.getStatString. Any other index
	 * returns an empty string.
	 */
	public String getStatString(int index){
		return index==0 ? Integer.toString(gamesPlayed) : index==1 ? Integer.toString(wins) : index ==2 ? Integer.toString(losses) :
			index==3 ? Integer.toString(ties) : index==4 ? Integer.toString(ptsStandings) : 
				index==5 ? Integer.toString(ptsFor) : index==6 ? Integer.toString(ptsAgainst) : "";
	}
	
	public String winnerToString(){
		return name;
	}
	
	public String getName(){
		return name;
	}
	
	public int getSeed(){
		return seed;
	}
	
	public void setSeed(int s){
		seed = s;
	}
	
	public void playGame(int ptsFor, int ptsAgainst){
		gamesPlayed++;
		if(ptsFor>ptsAgainst){
			wins++;
			ptsStandings += ptsForWin;
		}
		else if(ptsFor==ptsAgainst){
			ties++;
			ptsStandings += ptsForTie;
		}
		else{
			losses++;
			ptsStandings += ptsForLoss;
		}
		this.ptsFor += ptsFor;
		this.ptsAgainst += ptsAgainst;
	}
	
	/**
	 * Exactly reverses playGame only when given the same two scores, because comparing them
	 * decides which counter is reduced and how many standings points are removed.
	 */
	public void unPlayGame(int ptsFor, int ptsAgainst){
		gamesPlayed--;
		if(ptsFor>ptsAgainst){
			wins--;
			ptsStandings -= ptsForWin;
		}
		else if(ptsFor==ptsAgainst){
			ties--;
			ptsStandings -= ptsForTie;
		}
		else{
			losses--;
			ptsStandings -= ptsForLoss;
		}
		this.ptsFor -= ptsFor;
		this.ptsAgainst -= ptsAgainst;
	}
	
	/**
	 * Ranks by standings points, then fewer games played, then larger point difference, then more
	 * wins, and returns false when all four are equal. For example, two teams on 4 points after 3
	 * games each, with differences of +5 and +2, rank the +5 team higher.
	 */
	public boolean betterThan(Team opponent){
		return ptsStandings>opponent.getPtsStandings() ||
			(ptsStandings==opponent.getPtsStandings() && gamesPlayed<opponent.getGamesPlayed()) ||
			(ptsStandings==opponent.getPtsStandings() && gamesPlayed==opponent.getGamesPlayed() && 
					ptsFor-ptsAgainst>opponent.getPtsFor()-opponent.getPtsAgainst()) || 
			(ptsStandings==opponent.getPtsStandings() && gamesPlayed==opponent.getGamesPlayed() && 
					ptsFor-ptsAgainst==opponent.getPtsFor()-opponent.getPtsAgainst() && wins>opponent.getWins());
	}
	
	private int getPtsStandings(){
		return ptsStandings;
	}
	private int getPtsFor(){
		return ptsFor;
	}
	private int getPtsAgainst(){
		return ptsAgainst;
	}
	private int getWins(){
		return wins;
	}
	@SuppressWarnings("unused")
	private int getLosses(){
		return losses;
	}
	
	/**
	 * Integer division truncates, so 25 points over 3 games gives 8; with no games played the
	 * division throws ArithmeticException.
	 */
	public int getAvgPtsFor(){
		return ptsFor/gamesPlayed;
	}
	public int getAvgPtsAgainst(){
		return ptsAgainst/gamesPlayed;
	}
	public int getGamesPlayed(){
		return gamesPlayed;
	}

}
