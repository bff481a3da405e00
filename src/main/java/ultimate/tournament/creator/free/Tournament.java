/*
 * Holds a whole tournament: its settings, teams, round-robin results table and playoff series.
 * setBasicOptions must come first because it sizes the team array, then setAdvancedOptions;
 * createTeams and createRR rely on both. playGame and unPlayGame keep the per-team stats, the RR
 * table and the running totals in step. orderTeams rebuilds the standings that toString,
 * getFirstSeed, getOrderedTeam and setPlayoffTeams read.
 */
package ultimate.tournament.creator.free;

import java.io.Serializable;

public class Tournament implements Serializable {

	private static final long serialVersionUID = -8693193129112992151L;
	private Team[] Teams, orderedTeams, playoffTeams;
	/**
	 * Each RR row is one game. Columns 0 and 1 hold the two scores, and columns 2 and 3 hold the
	 * two teams' indices into Teams; all four are -1 until set.
	 */
	private int RR[][], numTeams, numberPlayoffTeams, playoffsBestOf, gamesPerTeam, totalPtsScored, totalGamesPlayed, ptsWin;
	private char type;
	private String name;
	private PlayoffSeries seriesTier1[];
	private boolean created = false, POcreated = false, doneRR = false;
	
	private Tournament(){
	}
	
	public static Tournament createNewTournament(){
		return new Tournament();
	}
	
	public String toString(){
		String returnString = String.format("%-21s%3s%3s%3s%3s%4s%10s%10s", "Team", "GP", "W", "L", "T", "Pts", "PF", "PA");
		orderTeams();
		for(int i=0; i<orderedTeams.length; i++){
			returnString += "\n\n" + orderedTeams[i].toString();
		}
		return returnString;
	}
	
	public int RRLength(){
		return RR.length;
	}
	
	public String getStatString(int index){
		return index==0 ? "GP" : index==1 ? "W" : index ==2 ? "L" :
			index==3 ? "T" : index==4 ? "Pts" : 
				index==5 ? "PF" : index==6 ? "PA" : "";
	}
	
	public String getName(){
		return name;
	}
	
	public Team[] getTeams(){
		return Teams;
	}
	
	public Team getTeam(int index){
		return Teams[index];
	}
	
	public Team getPlayoffTeam(int index){
		return playoffTeams[index];
	}
	
	public int getNumTeams() {
		return numTeams;
	}
	
	public int getNumPlayoffTeams(){
		return numberPlayoffTeams;
	}
	
	public int getBestOf(){
		return playoffsBestOf;
	}
	
	public char getType() {
		return type;
	}
	
	public int getGamesPerTeam(){
		return gamesPerTeam;
	}
	
	public int getPtsScoredPerGame(){
		// Returns the integer average of combined points per game, and throws ArithmeticException
		// before any game has been played.
		return totalPtsScored/totalGamesPlayed;
	}
	
	public int getTotalGamesPlayed(){
		return totalGamesPlayed;
	}
	
	public int getPtsPerWin(){
		return ptsWin;
	}
	
	public boolean isCreated(){
		return created;
	}
	
	public boolean isPOCreated(){
		return POcreated;
	}
	
	public void doneRR(){
		doneRR = true;
	}
	
	public boolean isDoneRR(){
		return doneRR;
	}
	
	public Team getFirstSeed(){
		orderTeams();
		return orderedTeams[0];
	}
	
	public void setBasicOptions(char type, int numTeams, String name){
		this.name = name;
		this.type = type;
		this.numTeams = numTeams;
		Teams = new Team[numTeams];
		totalGamesPlayed =0;
		totalPtsScored = 0;
	}
	
	public void setAdvancedOptions(int ptsWin, int gamesPerTeam){
		this.ptsWin = ptsWin;
		this.gamesPerTeam = gamesPerTeam;
	}
	
	public void setAdvancedOptions(int playoffsBestOf){
		this.playoffsBestOf = playoffsBestOf;
		numberPlayoffTeams = numTeams;
	}
	
	/**
	 * Each name goes into a random empty slot: start at a random index and step forward, wrapping
	 * around, until a null slot turns up. With 4 teams, if slot 2 is taken the next tries are 3,
	 * then 0. Needs setBasicOptions first and at least numTeams names.
	 */
	public void createTeams(String[] TeamNames){
		for(int i=0; i<numTeams; i++){
			boolean inserted = false;
			int j = (int) (Math.random() * numTeams);
			while(!inserted){
				if(Teams[j]==null){
					Teams[j] = Team.createNewTeam(TeamNames[i], ptsWin);
					inserted = true;
				}
				j = (j+1)%numTeams;
			}
		}
	}
	
	public void createPO(){
		POcreated = true;
	}
	
	public void createRR(){
		// There is one row per game: each team plays gamesPerTeam games and each game involves two
		// teams. So 6 teams at 5 games give 15 rows, and 5 teams at 4 games give 10.
		RR = new int[numTeams*gamesPerTeam/2][4];
		for(int i=0; i<RR.length; i++){
			RR[i][0] = -1;
			RR[i][1] = -1;
			RR[i][2] = -1;
			RR[i][3] = -1;
		}
		created = true;
	}
	
	public void setSeries(PlayoffSeries[] series){
		seriesTier1 = series;
	}
	
	public PlayoffSeries[] getSeries(){
		return seriesTier1;
	}
	
	public int getScore(int gameIndex, int Team){
		return RR[gameIndex][Team];
	}
	
	public int getTeamIndex(int gameIndex, int Team){
		return RR[gameIndex][Team+2];
	}
	
	public void setTeamIndex(int Team1Index, int Team2Index, int gameIndex){
		RR[gameIndex][2] = Team1Index;
		RR[gameIndex][3] = Team2Index;
	}
	
	public void playGame(int Team1Index, int Team2Index, int Team1pts, int Team2pts, int gameIndex){
		Teams[Team1Index].playGame(Team1pts, Team2pts);
		Teams[Team2Index].playGame(Team2pts, Team1pts);
		totalPtsScored += Team1pts + Team2pts;
		totalGamesPlayed++;
		RR[gameIndex][0] = Team1pts;
		RR[gameIndex][1] = Team2pts;
		RR[gameIndex][2] = Team1Index;
		RR[gameIndex][3] = Team2Index;
	}
	
	/**
	 * Reads the scores and team indices back from the row that playGame wrote, so the row must
	 * already hold a played game; the row itself is not changed.
	 */
	public void unPlayGame(int gameIndex){
		Teams[RR[gameIndex][2]].unPlayGame(RR[gameIndex][0], RR[gameIndex][1]);
		Teams[RR[gameIndex][3]].unPlayGame(RR[gameIndex][1], RR[gameIndex][0]);
		totalPtsScored -= RR[gameIndex][0] + RR[gameIndex][1];
		totalGamesPlayed--;
	}
	
	/**
	 * Seeds are 1-based in standings order, and numberPlayoffTeams must not exceed the number of
	 * teams.
	 */
	public void setPlayoffTeams(){
		orderTeams();
		playoffTeams = new Team[numberPlayoffTeams];
		for(int i=0; i<numberPlayoffTeams; i++){
			playoffTeams[i] = orderedTeams[i];
			playoffTeams[i].setSeed(i+1);
		}
	}
	
	/**
	 * Insertion sort into a fresh array. Each team goes before the first placed team it beats, or
	 * into the first empty slot, and later entries shift right. On equal records the team that
	 * comes earlier in Teams ranks higher, because betterThan returns false for ties.
	 */
	public void orderTeams(){
		orderedTeams = new Team[Teams.length];
		for(int i=0; i<Teams.length; i++){
			boolean inserted = false;
			for(int j=0; j<=i && !inserted; j++){
				if(orderedTeams[j]==null || Teams[i].betterThan(orderedTeams[j])){
					for(int k=orderedTeams.length-2; k>=j; k--){
						orderedTeams[k+1] = orderedTeams[k];
					}
					orderedTeams[j] = Teams[i];
					inserted = true;
				}
			}
		}
	}
	
	public Team getOrderedTeam(int index){
		orderTeams();
		return orderedTeams[index];
	}
 
}
