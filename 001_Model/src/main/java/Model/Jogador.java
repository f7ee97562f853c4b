/*
 * Tracks a player's name, score, and leader and winner flags; Palavra.recebeVoto changes the
 * score, and AtorJogador matches players by name.
 */
package Model;

import br.ufsc.inf.leobr.cliente.Jogada;

public class Jogador implements Jogada {
    
    protected String nome;
    protected int pontuacao;
    /**
     * A leader's definition counts as correct, and each vote for it costs this player a point.
     */
    protected boolean ehLider;
    /**
     * Changes only through setEhVencedor; AtorJogador.verificaVencedor reads it to end the game.
     */
    protected boolean ehVencedor;

    public Jogador(String nome) {
        this.nome = nome;
        this.pontuacao = 0;
        this.ehLider = false;
        this.ehVencedor = false;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public int getPontuacao() {
        return pontuacao;
    }

    public void setPontuacao(int pontuacao) {
        this.pontuacao = pontuacao;
    }

    public boolean getEhLider() {
        return ehLider;
    }

    public void setEhLider(boolean ehLider) {
        this.ehLider = ehLider;
    }

    public void addPontuacao(){
        this.pontuacao++;
    }
    
    public void removePontuacao(){
        // No lower bound, so a leader at 0 who gets a vote goes to -1.
        this.pontuacao--;
    }

    public boolean isEhVencedor() {
        return ehVencedor;
    }

    public void setEhVencedor(boolean ehVencedor) {
        this.ehVencedor = ehVencedor;
    }
    
}
