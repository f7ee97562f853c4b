/*
 * Holds one player's definition text for a word, who wrote it, how many votes it got and whether
 * it is the correct one; Palavra builds these and keys them by writer.
 */
package Model;

import br.ufsc.inf.leobr.cliente.Jogada;

public class Definicao implements Jogada {
   
    protected String definicao;
    protected Jogador jogadorRedator;
    /**
     * Starts at zero and changes only through addVotoRecebido or setVotosRecebidos;
     * Palavra.recebeVoto scores the writer instead and leaves this counter alone.
     */
    protected int votosRecebidos;
    /**
     * Set true by Palavra.setDefinicao when the writer is the round leader.
     */
    protected boolean definicaoCorreta;

    /**
     * Leaves the text and writer null, the count at zero and the flag false.
     */
    public Definicao() {
     
    }

    public Definicao(String definicao, Jogador jogador) {
        this.definicao = definicao;
        this.jogadorRedator = jogador;
    }

    public String getDefinicao() {
        return definicao;
    }

    public void setDefinicao(String definicao) {
        this.definicao = definicao;
    }

    public Jogador getJogadorRedator() {
        return jogadorRedator;
    }

    public void setJogadorRedator(Jogador jogadorRedator) {
        this.jogadorRedator = jogadorRedator;
    }

    public int getVotosRecebidos() {
        return votosRecebidos;
    }

    public void setVotosRecebidos(int votosRecebidos) {
        this.votosRecebidos = votosRecebidos;
    }

    public boolean isDefinicaoCorreta() {
        return definicaoCorreta;
    }

    public void setDefinicaoCorreta(boolean definicaoCorreta) {
        this.definicaoCorreta = definicaoCorreta;
    }
    
    public void addVotoRecebido(){
        this.votosRecebidos++;
    }
}
